/*
 * Builds BroadcastEndDeepLinkViewModel objects from a user id string and four repositories. In
 * get(), each is fetched from a provider and passed to the constructor through newInstance().
 * create() bundles the providers into a factory, and newInstance() builds one view model directly
 * from ready values.
 */
package io.wondrous.sns.broadcast.end.deeplink;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastEndDeepLinkViewModel_Factory implements Factory<BroadcastEndDeepLinkViewModel> {
  /**
   * The user id comes from a String provider and is passed on unchecked, so an empty or null id
   * reaches the view model unchanged.
   */
  private final Provider<String> tmgUserIdProvider;

  private final Provider<MetadataRepository> metadataRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  public BroadcastEndDeepLinkViewModel_Factory(Provider<String> tmgUserIdProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.tmgUserIdProvider = tmgUserIdProvider;
    this.metadataRepositoryProvider = metadataRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public BroadcastEndDeepLinkViewModel get() {
    // A new view model is built on each call. The argument order here must match the constructor:
    // user id, then the metadata, video, config and profile repositories.
    return newInstance(tmgUserIdProvider.get(), metadataRepositoryProvider.get(), videoRepositoryProvider.get(), configRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static BroadcastEndDeepLinkViewModel_Factory create(
      Provider<String> tmgUserIdProvider, Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new BroadcastEndDeepLinkViewModel_Factory(tmgUserIdProvider, metadataRepositoryProvider, videoRepositoryProvider, configRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Takes values rather than providers, so a caller that already holds the dependencies can build
   * the view model without the provider graph.
   */
  public static BroadcastEndDeepLinkViewModel newInstance(String tmgUserId,
      MetadataRepository metadataRepository, VideoRepository videoRepository,
      ConfigRepository configRepository, SnsProfileRepository profileRepository) {
    return new BroadcastEndDeepLinkViewModel(tmgUserId, metadataRepository, videoRepository, configRepository, profileRepository);
  }
}
