/*
 * Builds LeaderboardMainViewModel instances from six providers: the fragment args, the config,
 * contests and profile repositories, the feature flags and a clock. get reads one value from each
 * provider and passes them to newInstance, which calls the constructor with the arguments in the
 * same order. create builds the factory from providers, and newInstance lets callers who already
 * hold the six values skip providers altogether. Nothing is cached, so each get call builds a new
 * view model.
 */
package io.wondrous.sns.leaderboard.main;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ContestsRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link LeaderboardMainViewModel}.
 */
public final class LeaderboardMainViewModel_Factory implements Factory {
  /**
   * The six provider fields follow the constructor's parameter order, starting with the args.
   */
  private final Provider<LeaderboardMainFragmentArgs> argsProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContestsRepository> contestsRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  private final Provider<SnsClock> snsClockProvider;

  public LeaderboardMainViewModel_Factory(Provider<LeaderboardMainFragmentArgs> argsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContestsRepository> contestsRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider, Provider<SnsClock> snsClockProvider) {
    this.argsProvider = argsProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contestsRepositoryProvider = contestsRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
    this.snsClockProvider = snsClockProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    // Providers are read left to right in constructor order, so any side effects of their get
    // calls happen in that order. The values are passed on without a null check.
    return newInstance(argsProvider.get(), configRepositoryProvider.get(), contestsRepositoryProvider.get(), profileRepositoryProvider.get(), snsFeaturesProvider.get(), snsClockProvider.get());
  }

  public static LeaderboardMainViewModel_Factory create(
      Provider<LeaderboardMainFragmentArgs> argsProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContestsRepository> contestsRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<SnsFeatures> snsFeaturesProvider, Provider<SnsClock> snsClockProvider) {
    return new LeaderboardMainViewModel_Factory(argsProvider, configRepositoryProvider, contestsRepositoryProvider, profileRepositoryProvider, snsFeaturesProvider, snsClockProvider);
  }

  public static LeaderboardMainViewModel newInstance(LeaderboardMainFragmentArgs args,
      ConfigRepository configRepository, ContestsRepository contestsRepository,
      SnsProfileRepository profileRepository, SnsFeatures snsFeatures, SnsClock snsClock) {
    return new LeaderboardMainViewModel(args, configRepository, contestsRepository, profileRepository, snsFeatures, snsClock);
  }
}
