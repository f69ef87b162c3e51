/*
 * Obtains the LeaderboardMainViewModel from a Fragment through
 * LeaderboardModule.providesSharedViewModel. The factory keeps one Fragment provider, reads it on
 * each get() and delegates. It caches nothing, so whether calls share one view model depends on
 * what the module method returns for the given fragment.
 */
package io.wondrous.sns.leaderboard.fragment;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.leaderboard.main.LeaderboardMainViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Leaderboard_Module_ProvidesSharedViewModelFactory implements Factory<LeaderboardMainViewModel> {
  private final Provider<Fragment> fragmentProvider;

  public Leaderboard_Module_ProvidesSharedViewModelFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    // The provider is read again on every call, so each call passes the fragment that the provider
    // returns at that moment.
    return providesSharedViewModel(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesSharedViewModelFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesSharedViewModelFactory(fragmentProvider);
  }

  /**
   * Static form for callers that already hold the fragment. The module result still passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static LeaderboardMainViewModel providesSharedViewModel(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(LeaderboardModule.providesSharedViewModel(fragment));
  }
}
