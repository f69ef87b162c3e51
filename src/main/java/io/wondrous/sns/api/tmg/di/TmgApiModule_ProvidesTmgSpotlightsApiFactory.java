/*
 * Produces a TmgSpotlightsApi by reading a Retrofit from its provider and handing it to
 * TmgApiModule.providesTmgSpotlightsApi. create wraps a provider in a new factory, while the
 * static providesTmgSpotlightsApi lets a caller with a Retrofit in hand skip the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.spotlight.TmgSpotlightsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgSpotlightsApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgSpotlightsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesTmgSpotlightsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgSpotlightsApiFactory(retrofitProvider);
  }

  /**
   * checkNotNull refuses a null from the module, so callers never receive a null API.
   */
  public static TmgSpotlightsApi providesTmgSpotlightsApi(Retrofit retrofit) {
    return (TmgSpotlightsApi) Preconditions.checkNotNull(TmgApiModule.providesTmgSpotlightsApi(retrofit));
  }

  @Override
  public TmgSpotlightsApi get() {
    return providesTmgSpotlightsApi(retrofitProvider.get());
  }
}
