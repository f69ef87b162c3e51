/*
 * Produces TmgStreamHistoryRepository instances for Dagger from providers of the stream history
 * API and a TmgConverter. get() resolves both providers, API first, and passes them to
 * newInstance, which constructs the repository. create wraps the constructor so callers can build
 * the factory statically.
 */
package io.wondrous.sns.data;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgStreamHistoryRepository_Factory implements Factory {
  private final Provider<TmgStreamHistoryApi> streamHistoryApiProvider;

  private final Provider<TmgConverter> converterProvider;

  public TmgStreamHistoryRepository_Factory(
      Provider<TmgStreamHistoryApi> streamHistoryApiProvider,
      Provider<TmgConverter> converterProvider) {
    this.streamHistoryApiProvider = streamHistoryApiProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public TmgStreamHistoryRepository get() {
    return newInstance(streamHistoryApiProvider.get(), converterProvider.get());
  }

  public static TmgStreamHistoryRepository_Factory create(
      Provider<TmgStreamHistoryApi> streamHistoryApiProvider,
      Provider<TmgConverter> converterProvider) {
    return new TmgStreamHistoryRepository_Factory(streamHistoryApiProvider, converterProvider);
  }

  /**
   * Skips providers entirely, so code that already holds the two dependencies can build the
   * repository the same way get() does.
   */
  public static TmgStreamHistoryRepository newInstance(TmgStreamHistoryApi streamHistoryApi,
      TmgConverter converter) {
    return new TmgStreamHistoryRepository(streamHistoryApi, converter);
  }
}
