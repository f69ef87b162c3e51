package io.wondrous.sns.profile.modular.modules.details;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the regular details view model from a fragment and a factory.
 */
public final class SnsProfileDetails_Module_ProvidesViewModelFactory implements od3<SnsProfileDetailsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileDetailsViewModel>> factoryProvider;

  public SnsProfileDetails_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileDetailsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileDetailsViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileDetails_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileDetailsViewModel>> factoryProvider) {
    return new SnsProfileDetails_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileDetailsViewModel providesViewModel(Fragment fragment,
      a<SnsProfileDetailsViewModel> factory) {
    return jc8.e(SnsProfileDetails.Module.providesViewModel(fragment, factory));
  }
}
