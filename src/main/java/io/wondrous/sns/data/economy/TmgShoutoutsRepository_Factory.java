/*
 * Builds TmgShoutoutsRepository for Dagger from three providers: the shoutout API, a TmgConverter
 * and a TimedCache.Factory. They are stored on construction and resolved together each time get()
 * runs.
 */
package io.wondrous.sns.data.economy;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgShoutoutsRepository_Factory implements Factory<TmgShoutoutsRepository> {
  private final Provider<TmgShoutoutApi> shoutoutApiProvider;

  private final Provider<TmgConverter> converterProvider;

  /**
   * Supplies the factory the repository receives for making its timed caches. This class itself
   * creates no cache.
   */
  private final Provider<TimedCache.Factory> cacheFactoryProvider;

  public TmgShoutoutsRepository_Factory(Provider<TmgShoutoutApi> shoutoutApiProvider,
      Provider<TmgConverter> converterProvider, Provider<TimedCache.Factory> cacheFactoryProvider) {
    this.shoutoutApiProvider = shoutoutApiProvider;
    this.converterProvider = converterProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgShoutoutsRepository get() {
    // Providers are read in order of API, then converter, then cache factory. A failure in an
    // earlier one skips the later ones. A new repository, with its own caches from the cache
    // factory, comes from each call unless a scope reuses it.
    return newInstance(shoutoutApiProvider.get(), converterProvider.get(), cacheFactoryProvider.get());
  }

  public static TmgShoutoutsRepository_Factory create(
      Provider<TmgShoutoutApi> shoutoutApiProvider, Provider<TmgConverter> converterProvider,
      Provider<TimedCache.Factory> cacheFactoryProvider) {
    // Returns a new factory each time, holding the given providers without calling them.
    return new TmgShoutoutsRepository_Factory(shoutoutApiProvider, converterProvider, cacheFactoryProvider);
  }

  public static TmgShoutoutsRepository newInstance(TmgShoutoutApi shoutoutApi,
      TmgConverter converter, TimedCache.Factory cacheFactory) {
    // Direct construction path for callers that already hold all three dependencies, bypassing the
    // providers.
    return new TmgShoutoutsRepository(shoutoutApi, converter, cacheFactory);
  }
}
