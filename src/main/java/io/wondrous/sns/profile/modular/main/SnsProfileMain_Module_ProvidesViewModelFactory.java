package io.wondrous.sns.profile.modular.main;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies SnsProfileViewModel from a fragment and a factory of type a, through the static
 * SnsProfileMain.Module.providesViewModel.
 */
public final class SnsProfileMain_Module_ProvidesViewModelFactory implements od3<SnsProfileViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileViewModel>> factoryProvider;

  public SnsProfileMain_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileViewModel get() {
    // Both values are fetched on each call, the fragment first, and this class keeps no view
    // model.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileMain_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<SnsProfileViewModel>> factoryProvider) {
    return new SnsProfileMain_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Lets callers that already hold both values skip the providers.
   */
  public static SnsProfileViewModel providesViewModel(Fragment fragment,
      a<SnsProfileViewModel> factory) {
    return jc8.e(SnsProfileMain.Module.providesViewModel(fragment, factory));
  }
}
