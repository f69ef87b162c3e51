/*
 * Creates TmgTreasureDropRepository instances from three providers: one for the API, one for the
 * converter and one for the cache factory. Each get() call builds a new repository, and with it a
 * new catalog cache. Whether one repository is shared therefore depends on how the caller holds
 * the result.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgTreasureDropRepository_Factory implements Factory<TmgTreasureDropRepository> {
  private final Provider<TmgTreasureDropApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  public TmgTreasureDropRepository_Factory(Provider<TmgTreasureDropApi> apiProvider, Provider<TmgConverter> converterProvider, Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgTreasureDropRepository get() {
    return new TmgTreasureDropRepository(apiProvider.get(), converterProvider.get(), cacheFactoryProvider.get());
  }

  /**
   * create only stores the providers; none of them is resolved until get() runs.
   */
  public static Factory<TmgTreasureDropRepository> create(Provider<TmgTreasureDropApi> apiProvider, Provider<TmgConverter> converterProvider, Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new TmgTreasureDropRepository_Factory(apiProvider, converterProvider, cacheFactoryProvider);
  }
}
