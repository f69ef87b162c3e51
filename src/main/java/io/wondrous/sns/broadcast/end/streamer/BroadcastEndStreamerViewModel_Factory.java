/*
 * Builds the streamer end-screen view model from five repository and logger providers: get() pulls
 * one value from each provider and passes them, in constructor order, to newInstance, which calls
 * the constructor.
 */
package io.wondrous.sns.broadcast.end.streamer;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Raw Factory type; get() still returns the concrete view model.
 */
public final class BroadcastEndStreamerViewModel_Factory implements Factory {
  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<LevelRepository> levelsRepoProvider;

  private final Provider<MetadataRepository> metaRepoProvider;

  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<SnsLogger> loggerProvider;

  public BroadcastEndStreamerViewModel_Factory(Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelsRepoProvider, Provider<MetadataRepository> metaRepoProvider,
      Provider<VideoRepository> videoRepoProvider, Provider<SnsLogger> loggerProvider) {
    this.configRepoProvider = configRepoProvider;
    this.levelsRepoProvider = levelsRepoProvider;
    this.metaRepoProvider = metaRepoProvider;
    this.videoRepoProvider = videoRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BroadcastEndStreamerViewModel get() {
    // Builds a new view model on every call, resolving all five providers each time.
    return newInstance(configRepoProvider.get(), levelsRepoProvider.get(), metaRepoProvider.get(), videoRepoProvider.get(), loggerProvider.get());
  }

  /**
   * Static shortcut that wraps the providers in a new factory, with the same argument order as the
   * constructor.
   */
  public static BroadcastEndStreamerViewModel_Factory create(
      Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelsRepoProvider,
      Provider<MetadataRepository> metaRepoProvider,
      Provider<VideoRepository> videoRepoProvider,
      Provider<SnsLogger> loggerProvider) {
    return new BroadcastEndStreamerViewModel_Factory(configRepoProvider, levelsRepoProvider, metaRepoProvider, videoRepoProvider, loggerProvider);
  }

  /**
   * Lets callers build the view model from ready-made values without providers; the argument order
   * must match the view model constructor.
   */
  public static BroadcastEndStreamerViewModel newInstance(ConfigRepository configRepo,
      LevelRepository levelsRepo, MetadataRepository metaRepo, VideoRepository videoRepo,
      SnsLogger logger) {
    return new BroadcastEndStreamerViewModel(configRepo, levelsRepo, metaRepo, videoRepo, logger);
  }
}
