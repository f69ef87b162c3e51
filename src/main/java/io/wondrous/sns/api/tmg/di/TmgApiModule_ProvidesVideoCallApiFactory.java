/*
 * Builds a TmgVideoCallApi from a Retrofit and a Gson read from two providers, handing both to
 * TmgApiModule.providesVideoCallApi. Nothing is cached, so each get call re-reads both providers
 * and returns whatever the module produces.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesVideoCallApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesVideoCallApiFactory(
    Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TmgApiModule_ProvidesVideoCallApiFactory create(
    Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesVideoCallApiFactory(retrofitProvider, gsonProvider);
  }

  /**
   * The Gson goes along with the Retrofit into the module method, and checkNotNull rejects a null
   * result before the cast.
   */
  public static TmgVideoCallApi providesVideoCallApi(Retrofit retrofit, Gson gson) {
    return (TmgVideoCallApi) Preconditions.checkNotNull(TmgApiModule.providesVideoCallApi(retrofit, gson));
  }

  @Override
  public TmgVideoCallApi get() {
    // Retrofit is read before Gson because Java evaluates arguments left to right.
    return providesVideoCallApi(retrofitProvider.get(), gsonProvider.get());
  }
}
