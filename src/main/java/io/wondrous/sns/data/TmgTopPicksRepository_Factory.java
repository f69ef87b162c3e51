/*
 * Builds TmgTopPicksRepository through its constructor rather than through a module method. get()
 * resolves the API, converter and JSON parser providers in that order and passes them to
 * newInstance. create wraps the three providers into a factory. No null check is applied, and each
 * get() returns a new repository.
 */
package io.wondrous.sns.data;

import com.google.gson.JsonParser;

import io.wondrous.sns.api.tmg.toppicks.TmgTopPicksApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgTopPicksRepository_Factory implements Factory<TmgTopPicksRepository> {
  private final Provider<TmgTopPicksApi> topPicksApiProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<JsonParser> parserProvider;

  public TmgTopPicksRepository_Factory(Provider<TmgTopPicksApi> topPicksApiProvider,
      Provider<TmgConverter> tmgConverterProvider, Provider<JsonParser> parserProvider) {
    this.topPicksApiProvider = topPicksApiProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.parserProvider = parserProvider;
  }

  @Override
  public TmgTopPicksRepository get() {
    return newInstance(topPicksApiProvider.get(), tmgConverterProvider.get(), parserProvider.get());
  }

  public static TmgTopPicksRepository_Factory create(Provider<TmgTopPicksApi> topPicksApiProvider,
      Provider<TmgConverter> tmgConverterProvider, Provider<JsonParser> parserProvider) {
    return new TmgTopPicksRepository_Factory(topPicksApiProvider, tmgConverterProvider, parserProvider);
  }

  /**
   * The argument order must match the TmgTopPicksRepository constructor: API, converter, then
   * parser.
   */
  public static TmgTopPicksRepository newInstance(TmgTopPicksApi topPicksApi,
      TmgConverter tmgConverter, JsonParser parser) {
    return new TmgTopPicksRepository(topPicksApi, tmgConverter, parser);
  }
}
