/*
 * Builds a TmgScheduledShowsApi from a Retrofit and a Gson, each read from its own provider when
 * get runs, and passes both to TmgApiModule.providesTmgScheduledShowsApi. The factory stores no
 * result, so every get asks both providers again and makes a fresh module call.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.scheduledshows.TmgScheduledShowsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgScheduledShowsApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesTmgScheduledShowsApiFactory(
    Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TmgApiModule_ProvidesTmgScheduledShowsApiFactory create(
    Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesTmgScheduledShowsApiFactory(retrofitProvider, gsonProvider);
  }

  /**
   * The cast restores the API type after checkNotNull, which throws if the module returned null.
   */
  public static TmgScheduledShowsApi providesTmgScheduledShowsApi(Retrofit retrofit, Gson gson) {
    return (TmgScheduledShowsApi) Preconditions.checkNotNull(TmgApiModule.providesTmgScheduledShowsApi(retrofit, gson));
  }

  @Override
  public TmgScheduledShowsApi get() {
    // Java evaluates arguments left to right, so Retrofit is fetched before Gson, matching the
    // module method's parameter order.
    return providesTmgScheduledShowsApi(retrofitProvider.get(), gsonProvider.get());
  }
}
