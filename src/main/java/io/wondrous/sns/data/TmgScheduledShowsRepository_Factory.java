/*
 * Builds the scheduled-shows repository from its API client and a converter. Both are kept as
 * providers until get() runs. get() fetches them and passes them through newInstance to the
 * constructor, creating a new repository on each call.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgScheduledShowsRepository_Factory implements Factory {
  private final Provider<TmgScheduledShowsApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgScheduledShowsRepository_Factory(Provider<TmgScheduledShowsApi> apiProvider,
      Provider<TmgConverter> converterProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
  }

  public static TmgScheduledShowsRepository_Factory create(
      Provider<TmgScheduledShowsApi> apiProvider, Provider<TmgConverter> converterProvider) {
    return new TmgScheduledShowsRepository_Factory(apiProvider, converterProvider);
  }

  public static TmgScheduledShowsRepository newInstance(TmgScheduledShowsApi api,
      TmgConverter converter) {
    return new TmgScheduledShowsRepository(api, converter);
  }

  @Override
  public TmgScheduledShowsRepository get() {
    // Both providers are queried in constructor order, and an exception from either one leaves
    // get() without building a repository.
    return newInstance(apiProvider.get(), converterProvider.get());
  }
}
