/*
 * Obtains the VipProgressSettingsPageViewModel for the VIP settings screen from the static
 * VipSettings.VipSettingsModule.providesVipProgressViewModel. No module instance is stored,
 * because the module method is static. Each get() resolves the fragment and then the
 * ViewModelFactory, and passes both to that method. A null result is rejected with an exception.
 */
package io.wondrous.sns.vipsettings;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.vipprogress.VipProgressSettingsPageViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class VipSettings_VipSettingsModule_ProvidesVipProgressViewModelFactory implements Factory<VipProgressSettingsPageViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * The ViewModelFactory handed to the module; it is resolved on every get().
   */
  private final Provider<ViewModelFactory<VipProgressSettingsPageViewModel>> factoryProvider;

  public VipSettings_VipSettingsModule_ProvidesVipProgressViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VipProgressSettingsPageViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipProgressSettingsPageViewModel get() {
    // The fragment is resolved before the factory, matching the parameter order of the static
    // helper.
    return providesVipProgressViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static VipSettings_VipSettingsModule_ProvidesVipProgressViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VipProgressSettingsPageViewModel>> factoryProvider) {
    return new VipSettings_VipSettingsModule_ProvidesVipProgressViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static VipProgressSettingsPageViewModel providesVipProgressViewModel(Fragment fragment,
      ViewModelFactory<VipProgressSettingsPageViewModel> factory) {
    // checkNotNullFromProvides makes a null view model from the module fail here, so
    // VipSettingsFragment_MembersInjector never writes null from this binding.
    return Preconditions.checkNotNullFromProvides(VipSettings.VipSettingsModule.providesVipProgressViewModel(fragment, factory));
  }
}
