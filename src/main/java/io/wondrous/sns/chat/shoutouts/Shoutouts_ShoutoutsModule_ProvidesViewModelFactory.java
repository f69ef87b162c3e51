/*
 * Builds the ShoutoutsViewModel for Dagger from a Fragment and a ViewModelFactory, each read from
 * its own provider at the moment get() runs. Both go to
 * Shoutouts.ShoutoutsModule.providesViewModel. Its result passes through
 * Preconditions.checkNotNull, so a null view model fails with a NullPointerException during
 * injection rather than later in the screen.
 */
package io.wondrous.sns.chat.shoutouts;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Shoutouts_ShoutoutsModule_ProvidesViewModelFactory implements Factory<ShoutoutsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ShoutoutsViewModel>> factoryProvider;

  public Shoutouts_ShoutoutsModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ShoutoutsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ShoutoutsViewModel get() {
    // Arguments are evaluated left to right, so the Fragment provider is read before the factory
    // provider.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Shoutouts_ShoutoutsModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<ShoutoutsViewModel>> factoryProvider) {
    return new Shoutouts_ShoutoutsModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * This static form lets a caller that already holds both values skip the provider wrappers and
   * still get the same null check.
   */
  public static ShoutoutsViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<ShoutoutsViewModel> factory) {
    return Preconditions.checkNotNull(Shoutouts.ShoutoutsModule.providesViewModel(fragment, factory));
  }
}
