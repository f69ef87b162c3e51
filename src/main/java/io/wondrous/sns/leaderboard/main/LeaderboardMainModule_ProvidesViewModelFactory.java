/*
 * Supplies LeaderboardMainViewModel by passing a fragment and a ViewModelFactory, each read from
 * its provider, to LeaderboardMainModule.providesViewModel. The static providesViewModel lets
 * callers do the same with instances they already hold.
 */
package io.wondrous.sns.leaderboard.main;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public final class LeaderboardMainModule_ProvidesViewModelFactory implements Factory {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public LeaderboardMainModule_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    // Both providers are read on every get call, and neither value is stored.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LeaderboardMainModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new LeaderboardMainModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LeaderboardMainViewModel providesViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // checkNotNull throws a NullPointerException when the module returns null, so get never hands
    // out a null view model.
    return (LeaderboardMainViewModel) Preconditions.checkNotNull(LeaderboardMainModule.providesViewModel(fragment, factory));
  }
}
