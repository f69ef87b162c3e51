/*
 * Supplies a TmgLevelsApi by fetching a Retrofit and a Gson from their providers and passing both
 * to TmgApiModule.providesLevelsApi, null-checking the result with Preconditions. The static
 * providesLevelsApi runs the same step for callers that hold both objects, skipping the providers.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesLevelsApiFactory implements Factory<TmgLevelsApi> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Kept apart from the Retrofit provider, and each is queried independently on every get.
   */
  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesLevelsApiFactory(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static TmgApiModule_ProvidesLevelsApiFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesLevelsApiFactory(retrofitProvider, gsonProvider);
  }

  public static TmgLevelsApi providesLevelsApi(Retrofit retrofit, Gson gson) {
    return Preconditions.checkNotNull(TmgApiModule.providesLevelsApi(retrofit, gson));
  }

  @Override
  public TmgLevelsApi get() {
    // Java evaluates arguments left to right, so Retrofit is fetched before Gson, and both are
    // fetched again on each call.
    return providesLevelsApi(retrofitProvider.get(), gsonProvider.get());
  }
}
