/*
 * Builds BroadcastEndViewModel instances from five repository and logger Providers. Each get()
 * call resolves every provider at that moment and constructs a new view model. The factory does no
 * caching, so any reuse comes from whatever holds the result.
 */
package io.wondrous.sns.broadcast.end;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastEndViewModel_Factory implements Factory<BroadcastEndViewModel> {
  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<LevelRepository> levelsRepoProvider;

  private final Provider<MetadataRepository> metaRepoProvider;

  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SnsLogger> loggerProvider;

  /**
   * Providers are stored unresolved, so creating the factory creates none of the dependencies.
   */
  public BroadcastEndViewModel_Factory(Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelsRepoProvider, Provider<MetadataRepository> metaRepoProvider,
      Provider<VideoRepository> videoRepoProvider, Provider<SnsLogger> loggerProvider) {
    this.configRepoProvider = configRepoProvider;
    this.levelsRepoProvider = levelsRepoProvider;
    this.metaRepoProvider = metaRepoProvider;
    this.videoRepoProvider = videoRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BroadcastEndViewModel get() {
    // Arguments are passed in the constructor's order: config, levels, metadata, video, then
    // logger. A second get() yields a distinct view model.
    return new BroadcastEndViewModel(configRepoProvider.get(), levelsRepoProvider.get(), metaRepoProvider.get(), videoRepoProvider.get(), loggerProvider.get());
  }

  /**
   * Same as the constructor, but typed as Factory.
   */
  public static Factory<BroadcastEndViewModel> create(
      Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelsRepoProvider,
      Provider<MetadataRepository> metaRepoProvider,
      Provider<VideoRepository> videoRepoProvider,
      Provider<SnsLogger> loggerProvider) {
    return new BroadcastEndViewModel_Factory(configRepoProvider, levelsRepoProvider, metaRepoProvider, videoRepoProvider, loggerProvider);
  }
}
