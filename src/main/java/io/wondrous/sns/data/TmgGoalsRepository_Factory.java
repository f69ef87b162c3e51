/*
 * Builds TmgGoalsRepository objects by holding providers for the converter, the goals API, the
 * realtime API and Gson. Each get() resolves all four before handing them to newInstance. The
 * public constructor and create produce identical factories.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.goals.TmgGoalsApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGoalsRepository_Factory implements Factory {
  private final Provider<TmgConverter> converterProvider;

  private final Provider<TmgGoalsApi> goalsApiProvider;

  /**
   * TmgRealtimeApi and Gson are also injected by TmgBingoRepository_Factory. Here the provider
   * order is converter, goals API, realtime API, Gson, and it must match the TmgGoalsRepository
   * constructor.
   */
  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<Gson> gsonProvider;

  public TmgGoalsRepository_Factory(Provider<TmgConverter> converterProvider,
      Provider<TmgGoalsApi> goalsApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider) {
    this.converterProvider = converterProvider;
    this.goalsApiProvider = goalsApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgGoalsRepository get() {
    // Every get() returns a new TmgGoalsRepository built from freshly requested dependencies.
    return newInstance(converterProvider.get(), goalsApiProvider.get(), realtimeApiProvider.get(), gsonProvider.get());
  }

  public static TmgGoalsRepository_Factory create(Provider<TmgConverter> converterProvider,
      Provider<TmgGoalsApi> goalsApiProvider, Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider) {
    return new TmgGoalsRepository_Factory(converterProvider, goalsApiProvider, realtimeApiProvider, gsonProvider);
  }

  public static TmgGoalsRepository newInstance(TmgConverter converter, TmgGoalsApi goalsApi,
      TmgRealtimeApi realtimeApi, Gson gson) {
    return new TmgGoalsRepository(converter, goalsApi, realtimeApi, gson);
  }
}
