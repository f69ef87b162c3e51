package io.wondrous.sns.profile.modular.modules.photoall;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the view-more photo view model from the fragment and a view model factory. Both inputs
 * stay behind providers until get() runs.
 */
public final class SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory implements od3<SnsProfilePhotoViewMoreViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfilePhotoViewMoreViewModel>> factoryProvider;

  public SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfilePhotoViewMoreViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfilePhotoViewMoreViewModel get() {
    // Nothing is cached here: each call fetches both inputs and asks the module again.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<SnsProfilePhotoViewMoreViewModel>> factoryProvider) {
    return new SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfilePhotoViewMoreViewModel providesViewModel(Fragment fragment,
      a<SnsProfilePhotoViewMoreViewModel> factory) {
    // The module's result passes through jc8.e before it is returned.
    return jc8.e(SnsProfilePhotoViewMore.Module.providesViewModel(fragment, factory));
  }
}
