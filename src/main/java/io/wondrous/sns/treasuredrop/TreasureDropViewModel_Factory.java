/*
 * Builds TreasureDropViewModel instances from seven dependency providers. get asks every provider
 * for a value each time it runs, so each view model receives whatever the providers return at that
 * moment. create wraps providers into a new factory, and newTreasureDropViewModel skips providers
 * and takes ready dependencies. In every path the arguments follow the constructor's parameter
 * order.
 */
package io.wondrous.sns.treasuredrop;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TreasureDropViewModel_Factory implements Factory<TreasureDropViewModel> {
  /**
   * Each provider is read only inside get, once per view model built.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<TreasureDropRepository> treasureDropRepositoryProvider;

  private final Provider<BroadcastTracker> broadcastTrackerProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public TreasureDropViewModel_Factory(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<BroadcastTracker> broadcastTrackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.treasureDropRepositoryProvider = treasureDropRepositoryProvider;
    this.broadcastTrackerProvider = broadcastTrackerProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  /**
   * The view model's constructor is package-private; this class can call it because it shares the
   * package.
   */
  @Override
  public TreasureDropViewModel get() {
    return new TreasureDropViewModel(
        profileRepositoryProvider.get(),
        treasureDropRepositoryProvider.get(),
        broadcastTrackerProvider.get(),
        rxTransformerProvider.get(),
        followRepositoryProvider.get(),
        videoRepositoryProvider.get(),
        configRepositoryProvider.get());
  }

  /**
   * Returns a factory typed as Factory, for callers that take the view model through that interface.
   */
  public static Factory<TreasureDropViewModel> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<BroadcastTracker> broadcastTrackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new TreasureDropViewModel_Factory(
        profileRepositoryProvider,
        treasureDropRepositoryProvider,
        broadcastTrackerProvider,
        rxTransformerProvider,
        followRepositoryProvider,
        videoRepositoryProvider,
        configRepositoryProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, bypassing the providers.
   */
  public static TreasureDropViewModel newTreasureDropViewModel(
      ProfileRepository profileRepository,
      TreasureDropRepository treasureDropRepository,
      BroadcastTracker broadcastTracker,
      RxTransformer rxTransformer,
      FollowRepository followRepository,
      VideoRepository videoRepository,
      ConfigRepository configRepository) {
    return new TreasureDropViewModel(
        profileRepository,
        treasureDropRepository,
        broadcastTracker,
        rxTransformer,
        followRepository,
        videoRepository,
        configRepository);
  }
}
