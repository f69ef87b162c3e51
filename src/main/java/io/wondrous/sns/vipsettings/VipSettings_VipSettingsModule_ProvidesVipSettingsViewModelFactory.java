/*
 * Obtains the VipSettingsViewModel for the VIP settings screen from the static
 * VipSettings.VipSettingsModule.providesVipSettingsViewModel, passing it the current Fragment and
 * a ViewModelFactory for that type. The view model is not constructed here;
 * VipSettingsViewModel_Factory holds the constructor path. Both providers are resolved on every
 * get().
 */
package io.wondrous.sns.vipsettings;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class VipSettings_VipSettingsModule_ProvidesVipSettingsViewModelFactory implements Factory<VipSettingsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<VipSettingsViewModel>> factoryProvider;

  public VipSettings_VipSettingsModule_ProvidesVipSettingsViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<VipSettingsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipSettingsViewModel get() {
    // The fragment is resolved first and the factory second, then both are forwarded to the
    // module.
    return providesVipSettingsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static VipSettings_VipSettingsModule_ProvidesVipSettingsViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<VipSettingsViewModel>> factoryProvider) {
    return new VipSettings_VipSettingsModule_ProvidesVipSettingsViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static VipSettingsViewModel providesVipSettingsViewModel(Fragment fragment,
      ViewModelFactory<VipSettingsViewModel> factory) {
    // A null view model from the module causes an exception here instead of reaching the
    // fragment's field.
    return Preconditions.checkNotNullFromProvides(VipSettings.VipSettingsModule.providesVipSettingsViewModel(fragment, factory));
  }
}
