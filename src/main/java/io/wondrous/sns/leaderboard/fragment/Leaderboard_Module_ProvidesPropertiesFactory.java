/*
 * Produces LeaderboardProperties from the graph's Fragment through
 * LeaderboardModule.providesProperties. get() reads the fragment provider on each call and passes
 * the value to the static providesProperties, which throws NullPointerException if the module
 * returns null, so no null properties reach consumers.
 */
package io.wondrous.sns.leaderboard.fragment;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Leaderboard_Module_ProvidesPropertiesFactory implements Factory<LeaderboardProperties> {
  private final Provider<Fragment> fragmentProvider;

  public Leaderboard_Module_ProvidesPropertiesFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardProperties get() {
    return providesProperties(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesPropertiesFactory create(
      Provider<Fragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesPropertiesFactory(fragmentProvider);
  }

  public static LeaderboardProperties providesProperties(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(LeaderboardModule.providesProperties(fragment));
  }
}
