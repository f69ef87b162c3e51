/*
 * Creates TmgContestsRepository instances from seven providers. They cover the contest and
 * metadata APIs, a ContestRealtime source, the converter, an SnsClock, the config repository and
 * profile storage. Each get() resolves them in that constructor order and calls newInstance, which
 * builds a new repository every time. The static create and newInstance methods let the graph
 * build the factory, or a caller build the repository, each without going through the other path.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.contests.TmgContestApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.data.common.TmgProfileStorage;
import io.wondrous.sns.data.realtime.ContestRealtime;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;

public final class TmgContestsRepository_Factory implements Factory {
  private final Provider<TmgContestApi> apiProvider;

  /**
   * ContestRealtime is injected from the data.realtime package rather than the raw TmgRealtimeApi
   * used by the bingo and goals factories.
   */
  private final Provider<ContestRealtime> realtimeProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<TmgMetadataApi> metadataApiProvider;

  /**
   * Time comes from the injected SnsClock rather than a static call, so the repository receives
   * whichever clock the graph binds.
   */
  private final Provider<SnsClock> snsClockProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<TmgProfileStorage> profileStorageProvider;

  public TmgContestsRepository_Factory(Provider<TmgContestApi> apiProvider,
      Provider<ContestRealtime> realtimeProvider, Provider<TmgConverter> converterProvider,
      Provider<TmgMetadataApi> metadataApiProvider, Provider<SnsClock> snsClockProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<TmgProfileStorage> profileStorageProvider) {
    this.apiProvider = apiProvider;
    this.realtimeProvider = realtimeProvider;
    this.converterProvider = converterProvider;
    this.metadataApiProvider = metadataApiProvider;
    this.snsClockProvider = snsClockProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileStorageProvider = profileStorageProvider;
  }

  @Override
  public TmgContestsRepository get() {
    // Provider calls run left to right in constructor order. If one throws, the remaining
    // providers are not called and no repository is built.
    return newInstance(apiProvider.get(), realtimeProvider.get(), converterProvider.get(), metadataApiProvider.get(), snsClockProvider.get(), configRepositoryProvider.get(), profileStorageProvider.get());
  }

  public static TmgContestsRepository_Factory create(Provider<TmgContestApi> apiProvider,
      Provider<ContestRealtime> realtimeProvider, Provider<TmgConverter> converterProvider,
      Provider<TmgMetadataApi> metadataApiProvider, Provider<SnsClock> snsClockProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<TmgProfileStorage> profileStorageProvider) {
    return new TmgContestsRepository_Factory(apiProvider, realtimeProvider, converterProvider, metadataApiProvider, snsClockProvider, configRepositoryProvider, profileStorageProvider);
  }

  public static TmgContestsRepository newInstance(TmgContestApi api, ContestRealtime realtime,
      TmgConverter converter, TmgMetadataApi metadataApi, SnsClock snsClock,
      ConfigRepository configRepository, TmgProfileStorage profileStorage) {
    return new TmgContestsRepository(api, realtime, converter, metadataApi, snsClock, configRepository, profileStorage);
  }
}
