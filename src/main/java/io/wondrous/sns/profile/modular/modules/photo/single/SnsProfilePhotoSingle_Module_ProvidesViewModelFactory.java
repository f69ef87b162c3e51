package io.wondrous.sns.profile.modular.modules.photo.single;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the single-photo view model from the fragment and a view model factory. Both inputs
 * stay behind providers until get() runs.
 */
public final class SnsProfilePhotoSingle_Module_ProvidesViewModelFactory implements od3<SnsProfilePhotoSingleViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfilePhotoSingleViewModel>> factoryProvider;

  public SnsProfilePhotoSingle_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfilePhotoSingleViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfilePhotoSingleViewModel get() {
    // Nothing is cached here: each call fetches both inputs and asks the module again.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfilePhotoSingle_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<SnsProfilePhotoSingleViewModel>> factoryProvider) {
    return new SnsProfilePhotoSingle_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfilePhotoSingleViewModel providesViewModel(Fragment fragment,
      a<SnsProfilePhotoSingleViewModel> factory) {
    // Called statically on the module, unlike providesArgs, which goes through INSTANCE.
    return jc8.e(SnsProfilePhotoSingle.Module.providesViewModel(fragment, factory));
  }
}
