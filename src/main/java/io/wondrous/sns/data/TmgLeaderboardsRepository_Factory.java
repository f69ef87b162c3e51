/*
 * Supplies TmgLeaderboardsRepository instances from four stored providers, for the leaderboards
 * API, the converter, profile storage and the config repository. Each get() resolves every
 * provider once and passes the results to newInstance. The static create method gives the same
 * factory as the constructor, and newInstance builds a repository directly from dependencies
 * already resolved.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.data.common.TmgProfileStorage;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgLeaderboardsRepository_Factory implements Factory {
  private final Provider<TmgLeaderboardsApi> leaderboardsApiProvider;

  private final Provider<TmgConverter> converterProvider;

  /**
   * TmgProfileStorage is also injected into TmgContestsRepository_Factory, so both repositories
   * take profile storage from the graph.
   */
  private final Provider<TmgProfileStorage> profileStorageProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public TmgLeaderboardsRepository_Factory(Provider<TmgLeaderboardsApi> leaderboardsApiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<TmgProfileStorage> profileStorageProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.leaderboardsApiProvider = leaderboardsApiProvider;
    this.converterProvider = converterProvider;
    this.profileStorageProvider = profileStorageProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TmgLeaderboardsRepository get() {
    // Arguments are resolved left to right, API first and config last, and a new repository is
    // built on every call.
    return newInstance(leaderboardsApiProvider.get(), converterProvider.get(), profileStorageProvider.get(), configRepositoryProvider.get());
  }

  public static TmgLeaderboardsRepository_Factory create(
      Provider<TmgLeaderboardsApi> leaderboardsApiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<TmgProfileStorage> profileStorageProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgLeaderboardsRepository_Factory(leaderboardsApiProvider, converterProvider, profileStorageProvider, configRepositoryProvider);
  }

  public static TmgLeaderboardsRepository newInstance(TmgLeaderboardsApi leaderboardsApi,
      TmgConverter converter, TmgProfileStorage profileStorage,
      ConfigRepository configRepository) {
    return new TmgLeaderboardsRepository(leaderboardsApi, converter, profileStorage, configRepository);
  }
}
