/*
 * Produces the overlay service view model by resolving a Fragment and a ViewModelFactory from
 * their providers on every get() and handing both to ChallengesOverlayModule.providesViewModel.
 * create() builds a new factory around the given providers on each call, since this factory holds
 * per-instance state.
 */
package io.wondrous.sns.challenges.realtime.overlayservice;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ChallengesOverlayModule_ProvidesViewModelFactory implements Factory<ChallengesOverlayServiceViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public ChallengesOverlayModule_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesOverlayServiceViewModel get() {
    // Both providers are read on every call, so the fragment and factory passed to the module
    // follow whatever scoping those providers carry.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallengesOverlayModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new ChallengesOverlayModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  // Argument order is fragment, then factory; the module's result passes through
  // Preconditions.checkNotNull before the cast.
  public static ChallengesOverlayServiceViewModel providesViewModel(Fragment fragment,
      ViewModelFactory factory) {
    return (ChallengesOverlayServiceViewModel) Preconditions.checkNotNull(ChallengesOverlayModule.providesViewModel(fragment, factory));
  }
}
