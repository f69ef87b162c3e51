/*
 * Dagger factory for TmgLevelRepository. It keeps six providers: converter, levels API, realtime
 * API, config, Gson and a TimedCache.Factory. get() resolves them all in that order and passes the
 * values to newInstance, while create only wraps providers into a factory.
 */
package io.wondrous.sns.data.levels;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() builds a new TmgLevelRepository from what the providers hand out at that moment.
 */
public final class TmgLevelRepository_Factory implements Factory<TmgLevelRepository> {
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgLevelsApi> levelsApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The repository is given a TimedCache.Factory rather than a cache.
   */
  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  /**
   * Parameters follow the same order as newInstance and the repository constructor, because values
   * are forwarded by position.
   */
  public TmgLevelRepository_Factory(Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgLevelsApi> levelsApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepoProvider, Provider<Gson> gsonProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.levelsApiProvider = levelsApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.configRepoProvider = configRepoProvider;
    this.gsonProvider = gsonProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgLevelRepository get() {
    // Every provider is asked on each call, so the new repository gets whatever each provider
    // returns at that moment.
    return newInstance(tmgConverterProvider.get(), levelsApiProvider.get(), realtimeApiProvider.get(),
        configRepoProvider.get(), gsonProvider.get(), cacheFactoryProvider.get());
  }

  public static TmgLevelRepository_Factory create(Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgLevelsApi> levelsApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepoProvider, Provider<Gson> gsonProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    return new TmgLevelRepository_Factory(tmgConverterProvider, levelsApiProvider, realtimeApiProvider,
        configRepoProvider, gsonProvider, cacheFactoryProvider);
  }

  public static TmgLevelRepository newInstance(TmgConverter tmgConverter, TmgLevelsApi levelsApi,
      TmgRealtimeApi realtimeApi, ConfigRepository configRepo, Gson gson,
      TimedCache.Factory cacheFactory) {
    // Constructs directly from ready values, without going through any provider.
    return new TmgLevelRepository(tmgConverter, levelsApi, realtimeApi, configRepo, gson, cacheFactory);
  }
}
