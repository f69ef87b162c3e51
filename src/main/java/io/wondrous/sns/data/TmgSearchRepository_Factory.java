/*
 * Builds TmgSearchRepository instances for Dagger from three providers: the search API, the
 * live-search converter and the live-filters source. The constructor stores the providers, and
 * each get() call pulls one value from every provider and hands them to newInstance, which calls
 * the repository constructor. create is a static route to the same constructor, and newInstance
 * can be called directly with ready values, without providers.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.search.TmgSearchApi;
import io.wondrous.sns.data.search.LiveFiltersSource;
import io.wondrous.sns.data.tmg.converter.TmgLiveSearchConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgSearchRepository_Factory implements Factory {
  private final Provider<TmgSearchApi> apiProvider;

  private final Provider<TmgLiveSearchConverter> converterProvider;

  private final Provider<LiveFiltersSource> liveFiltersSourceProvider;

  public TmgSearchRepository_Factory(
      Provider<TmgSearchApi> apiProvider,
      Provider<TmgLiveSearchConverter> converterProvider,
      Provider<LiveFiltersSource> liveFiltersSourceProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.liveFiltersSourceProvider = liveFiltersSourceProvider;
  }

  /**
   * A new repository is built on every call; whether its dependencies are shared depends only on
   * what each provider returns.
   */
  @Override
  public TmgSearchRepository get() {
    return newInstance(apiProvider.get(), converterProvider.get(), liveFiltersSourceProvider.get());
  }

  public static TmgSearchRepository_Factory create(
      Provider<TmgSearchApi> apiProvider,
      Provider<TmgLiveSearchConverter> converterProvider,
      Provider<LiveFiltersSource> liveFiltersSourceProvider) {
    return new TmgSearchRepository_Factory(apiProvider, converterProvider, liveFiltersSourceProvider);
  }

  public static TmgSearchRepository newInstance(TmgSearchApi api, TmgLiveSearchConverter converter,
      LiveFiltersSource liveFiltersSource) {
    return new TmgSearchRepository(api, converter, liveFiltersSource);
  }
}
