package io.wondrous.sns.profile.modular.modules.aboutme;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the about-me view model by resolving a fragment and a factory, then handing both to the
 * module's providesViewModel.
 */
public final class SnsProfileAboutMe_Module_ProvidesViewModelFactory implements od3<SnsProfileAboutMeViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileAboutMeViewModel>> factoryProvider;

  public SnsProfileAboutMe_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileAboutMeViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileAboutMeViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileAboutMe_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileAboutMeViewModel>> factoryProvider) {
    return new SnsProfileAboutMe_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileAboutMeViewModel providesViewModel(Fragment fragment,
      a<SnsProfileAboutMeViewModel> factory) {
    return jc8.e(SnsProfileAboutMe.Module.providesViewModel(fragment, factory));
  }
}
