/*
 * Supplies ReportBroadcasterUseCase through the dagger Factory interface. get() reads the config
 * and video repository providers at call time and builds a new use case through newInstance.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReportBroadcasterUseCase_Factory implements Factory<ReportBroadcasterUseCase> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  public ReportBroadcasterUseCase_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public ReportBroadcasterUseCase get() {
    return newInstance(configRepositoryProvider.get(), videoRepositoryProvider.get());
  }

  /**
   * create and the constructor are interchangeable; newInstance skips the providers and takes
   * ready repositories directly.
   */
  public static ReportBroadcasterUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    return new ReportBroadcasterUseCase_Factory(configRepositoryProvider, videoRepositoryProvider);
  }

  public static ReportBroadcasterUseCase newInstance(ConfigRepository configRepository,
      VideoRepository videoRepository) {
    return new ReportBroadcasterUseCase(configRepository, videoRepository);
  }
}
