/*
 * Holds seven providers and, on each get(), reads them all and passes the values to the module
 * method that builds the source. The result is checked for null before it is returned. Apart from
 * the providers, no state is kept between calls.
 */
package io.wondrous.sns.leaderboard.fragment;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.leaderboard.LeaderboardType;
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Combines the leaderboard type with five repositories and the SnsClock clock into one
 * LeaderboardSource built by Leaderboard.Module.
 */
public final class Leaderboard_Module_ProvidesLeaderboardSourceFactory implements Factory<LeaderboardSource> {
  /**
   * Read first in get(); its value is the first argument of the module method.
   */
  private final Provider<LeaderboardType> leaderboardTypeProvider;

  private final Provider<LeaderboardRepository> leaderboardRepositoryProvider;

  private final Provider<ContestsRepository> contestsRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsClock> snsClockProvider;

  /**
   * Stores each provider in the field of the same kind; none is called here, so construction is
   * cheap and values are fetched only when a source is requested.
   */
  public Leaderboard_Module_ProvidesLeaderboardSourceFactory(
      Provider<LeaderboardType> leaderboardTypeProvider,
      Provider<LeaderboardRepository> leaderboardRepositoryProvider,
      Provider<ContestsRepository> contestsRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsClock> snsClockProvider) {
    this.leaderboardTypeProvider = leaderboardTypeProvider;
    this.leaderboardRepositoryProvider = leaderboardRepositoryProvider;
    this.contestsRepositoryProvider = contestsRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.snsClockProvider = snsClockProvider;
  }

  @Override
  public LeaderboardSource get() {
    // Argument order follows the module method's parameters: type, leaderboard, contests, video,
    // profile, config, clock. The types all differ, so a swapped argument fails to compile instead
    // of wiring the wrong repository.
    return providesLeaderboardSource(leaderboardTypeProvider.get(), leaderboardRepositoryProvider.get(), contestsRepositoryProvider.get(), videoRepositoryProvider.get(), profileRepositoryProvider.get(), configRepositoryProvider.get(), snsClockProvider.get());
  }

  /**
   * Static entry point for building the factory; it only stores the providers, so nothing is
   * fetched or validated until get().
   */
  public static Leaderboard_Module_ProvidesLeaderboardSourceFactory create(
      Provider<LeaderboardType> leaderboardTypeProvider,
      Provider<LeaderboardRepository> leaderboardRepositoryProvider,
      Provider<ContestsRepository> contestsRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsClock> snsClockProvider) {
    return new Leaderboard_Module_ProvidesLeaderboardSourceFactory(leaderboardTypeProvider, leaderboardRepositoryProvider, contestsRepositoryProvider, videoRepositoryProvider, profileRepositoryProvider, configRepositoryProvider, snsClockProvider);
  }

  /**
   * Static form for callers that already hold all seven values; a null from
   * Leaderboard.Module.providesLeaderboardSource becomes a NullPointerException here rather than a
   * null source further on.
   */
  public static LeaderboardSource providesLeaderboardSource(LeaderboardType leaderboardType,
      LeaderboardRepository leaderboardRepository, ContestsRepository contestsRepository,
      VideoRepository videoRepository, SnsProfileRepository profileRepository,
      ConfigRepository configRepository, SnsClock snsClock) {
    return Preconditions.checkNotNullFromProvides(Leaderboard.Module.providesLeaderboardSource(leaderboardType, leaderboardRepository, contestsRepository, videoRepository, profileRepository, configRepository, snsClock));
  }
}
