/*
 * Builds a TmgLiveApi from a provided Retrofit and Gson through TmgApiModule.providesLive,
 * checking the module's result for null before returning it. The static create wraps both
 * providers, and the static providesLive accepts the two objects directly.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.live.TmgLiveApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesLiveFactory implements Factory<TmgLiveApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesLiveFactory(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TmgApiModule_ProvidesLiveFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesLiveFactory(retrofitProvider, gsonProvider);
  }

  public static TmgLiveApi providesLive(Retrofit retrofit, Gson gson) {
    return Preconditions.checkNotNull(TmgApiModule.providesLive(retrofit, gson));
  }

  @Override
  public TmgLiveApi get() {
    // Retrofit is obtained before Gson because of left-to-right argument evaluation; neither value
    // nor the result is cached between calls.
    return providesLive(retrofitProvider.get(), gsonProvider.get());
  }
}
