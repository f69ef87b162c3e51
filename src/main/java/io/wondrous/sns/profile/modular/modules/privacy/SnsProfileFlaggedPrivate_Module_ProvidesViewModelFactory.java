package io.wondrous.sns.profile.modular.modules.privacy;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the flagged-private view model from the fragment and a view model factory. Both inputs
 * stay behind providers until get() runs.
 */
public final class SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory implements od3<SnsProfileFlaggedPrivateViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileFlaggedPrivateViewModel>> factoryProvider;

  public SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileFlaggedPrivateViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileFlaggedPrivateViewModel get() {
    // Nothing is cached here: each call fetches both inputs and asks the module again.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<SnsProfileFlaggedPrivateViewModel>> factoryProvider) {
    return new SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileFlaggedPrivateViewModel providesViewModel(Fragment fragment,
      a<SnsProfileFlaggedPrivateViewModel> factory) {
    // The module's result passes through jc8.e before it is returned to the caller.
    return jc8.e(SnsProfileFlaggedPrivate.Module.providesViewModel(fragment, factory));
  }
}
