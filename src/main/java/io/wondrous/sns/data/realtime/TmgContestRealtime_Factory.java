/*
 * Builds TmgContestRealtime for Dagger from two providers, one for the realtime API and one for
 * Gson. The providers are stored unresolved, and each get() call pulls one value from each and
 * passes both to newInstance. create() wraps the providers in a new factory, and newInstance() can
 * be called directly with ready values.
 */
package io.wondrous.sns.data.realtime;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgContestRealtime_Factory implements Factory<TmgContestRealtime> {
  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<Gson> gsonProvider;

  public TmgContestRealtime_Factory(
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider) {
    this.realtimeApiProvider = realtimeApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgContestRealtime get() {
    // Providers are read in constructor-argument order, so the realtime API is resolved before
    // Gson.
    return newInstance(realtimeApiProvider.get(), gsonProvider.get());
  }

  public static TmgContestRealtime_Factory create(
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<Gson> gsonProvider) {
    return new TmgContestRealtime_Factory(realtimeApiProvider, gsonProvider);
  }

  public static TmgContestRealtime newInstance(TmgRealtimeApi realtimeApi, Gson gson) {
    return new TmgContestRealtime(realtimeApi, gson);
  }
}
