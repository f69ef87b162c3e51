/*
 * Provides a SnsProfileFlaggedPrivateViewModel by giving a fragment and a ViewModelFactory for
 * that type to SnsProfileFlaggedPrivate.Module.providesViewModel. The two Providers are held from
 * construction and read only inside get(). get() passes their values to the static method, which
 * callers with concrete arguments may also use to skip the providers entirely.
 */
package io.wondrous.sns.profile.modular.modules.privacy;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory implements Factory<SnsProfileFlaggedPrivateViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfileFlaggedPrivateViewModel>> factoryProvider;

  public SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileFlaggedPrivateViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileFlaggedPrivateViewModel get() {
    // Each call asks both providers again, fragment first, and calls the module once more, since
    // the class keeps no earlier result.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Has the same effect as the constructor; it only stores the providers and reads no value from
   * them.
   */
  public static SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfileFlaggedPrivateViewModel>> factoryProvider) {
    return new SnsProfileFlaggedPrivate_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileFlaggedPrivateViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileFlaggedPrivateViewModel> factory) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned to the caller.
    return Preconditions.checkNotNullFromProvides(SnsProfileFlaggedPrivate.Module.providesViewModel(fragment, factory));
  }
}
