/*
 * Supplies a SnsProfilePhotoViewMoreViewModel by passing a fragment and a ViewModelFactory for
 * that view model to SnsProfilePhotoViewMore.Module.providesViewModel. The constructor and create
 * only capture the two Providers. get() resolves them at call time and delegates to the static
 * providesViewModel, which can also be called directly when the fragment and factory are already
 * in hand.
 */
package io.wondrous.sns.profile.modular.modules.photoall;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory implements Factory<SnsProfilePhotoViewMoreViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfilePhotoViewMoreViewModel>> factoryProvider;

  public SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfilePhotoViewMoreViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfilePhotoViewMoreViewModel get() {
    // No value is cached, so every call draws a fresh fragment and factory from the providers and
    // goes back to the module.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Forwards both providers to the constructor as they are; nothing is resolved until get() is
   * called.
   */
  public static SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfilePhotoViewMoreViewModel>> factoryProvider) {
    return new SnsProfilePhotoViewMore_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfilePhotoViewMoreViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfilePhotoViewMoreViewModel> factory) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(SnsProfilePhotoViewMore.Module.providesViewModel(fragment, factory));
  }
}
