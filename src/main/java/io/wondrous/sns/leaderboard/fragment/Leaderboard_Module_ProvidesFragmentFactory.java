/*
 * Turns the graph's Fragment into a LeaderboardFragment by handing it to
 * LeaderboardModule.providesFragment and rejects a null result with a NullPointerException. The
 * fragment provider is stored by create() or the constructor and read only when get() runs.
 */
package io.wondrous.sns.leaderboard.fragment;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Leaderboard_Module_ProvidesFragmentFactory implements Factory<LeaderboardFragment> {
  private final Provider<Fragment> fragmentProvider;

  public Leaderboard_Module_ProvidesFragmentFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardFragment get() {
    return providesFragment(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesFragmentFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesFragmentFactory(fragmentProvider);
  }

  public static LeaderboardFragment providesFragment(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(LeaderboardModule.providesFragment(fragment));
  }
}
