/*
 * Creates TmgAnnouncementRepository objects from four providers, one per constructor argument.
 * Each get() draws an API client, a converter, a config repository and an announcement-list cache
 * from them before calling newInstance. The static create method and newInstance let the
 * dependency graph, or a test, build either the factory or the repository directly.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.announcement.TmgAnnouncementApi;
import io.wondrous.sns.data.model.announcement.Announcement;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.Cache;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgAnnouncementRepository_Factory implements Factory {
  private final Provider<TmgAnnouncementApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ConfigRepository> configProvider;

  /**
   * The cache type is parameterised by List<Announcement>, so only a cache of that exact element
   * type can be bound here.
   */
  private final Provider<Cache<List<Announcement>>> cacheProvider;

  public TmgAnnouncementRepository_Factory(Provider<TmgAnnouncementApi> apiProvider,
      Provider<TmgConverter> converterProvider, Provider<ConfigRepository> configProvider,
      Provider<Cache<List<Announcement>>> cacheProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public TmgAnnouncementRepository get() {
    // Providers are read left to right in constructor order: api, converter, config, cache.
    return newInstance(apiProvider.get(), converterProvider.get(), configProvider.get(), cacheProvider.get());
  }

  public static TmgAnnouncementRepository_Factory create(Provider<TmgAnnouncementApi> apiProvider,
      Provider<TmgConverter> converterProvider, Provider<ConfigRepository> configProvider,
      Provider<Cache<List<Announcement>>> cacheProvider) {
    return new TmgAnnouncementRepository_Factory(apiProvider, converterProvider, configProvider, cacheProvider);
  }

  public static TmgAnnouncementRepository newInstance(TmgAnnouncementApi api, TmgConverter converter,
      ConfigRepository config, Cache<List<Announcement>> cache) {
    return new TmgAnnouncementRepository(api, converter, config, cache);
  }
}
