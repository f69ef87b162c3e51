/*
 * Derives the LeaderboardType from a LeaderboardFragment through
 * LeaderboardModule.providesLeaderboardType. Unlike the other fragment-based factories here, its
 * provider yields a LeaderboardFragment rather than a plain Fragment, so that binding must exist
 * first; a null type from the module raises a NullPointerException.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.wondrous.sns.leaderboard.LeaderboardType;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Leaderboard_Module_ProvidesLeaderboardTypeFactory implements Factory<LeaderboardType> {
  private final Provider<LeaderboardFragment> fragmentProvider;

  public Leaderboard_Module_ProvidesLeaderboardTypeFactory(
      Provider<LeaderboardFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardType get() {
    return providesLeaderboardType(fragmentProvider.get());
  }

  public static Leaderboard_Module_ProvidesLeaderboardTypeFactory create(
      Provider<LeaderboardFragment> fragmentProvider) {
    return new Leaderboard_Module_ProvidesLeaderboardTypeFactory(fragmentProvider);
  }

  public static LeaderboardType providesLeaderboardType(LeaderboardFragment fragment) {
    return Preconditions.checkNotNullFromProvides(LeaderboardModule.providesLeaderboardType(fragment));
  }
}
