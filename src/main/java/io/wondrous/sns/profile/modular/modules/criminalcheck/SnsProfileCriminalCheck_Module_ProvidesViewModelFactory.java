package io.wondrous.sns.profile.modular.modules.criminalcheck;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the criminal-check view model; it holds only the two providers and builds nothing until
 * get() is called.
 */
public final class SnsProfileCriminalCheck_Module_ProvidesViewModelFactory implements od3<SnsProfileCriminalCheckViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileCriminalCheckViewModel>> factoryProvider;

  public SnsProfileCriminalCheck_Module_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileCriminalCheckViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileCriminalCheckViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileCriminalCheck_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileCriminalCheckViewModel>> factoryProvider) {
    return new SnsProfileCriminalCheck_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileCriminalCheckViewModel providesViewModel(Fragment fragment,
      a<SnsProfileCriminalCheckViewModel> factory) {
    return jc8.e(SnsProfileCriminalCheck.Module.providesViewModel(fragment, factory));
  }
}
