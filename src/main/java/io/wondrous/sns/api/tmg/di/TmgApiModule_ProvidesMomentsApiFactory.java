/*
 * Yields a TmgMomentsApi, whose type comes from the sns.moments.api.tmg package, by taking a
 * Retrofit from the injected provider and giving it to TmgApiModule.providesMomentsApi. The static
 * create builds the factory, while the static providesMomentsApi serves callers that already hold
 * a Retrofit.
 */
package io.wondrous.sns.api.tmg.di;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sns.moments.api.tmg.TmgMomentsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesMomentsApiFactory implements Factory<TmgMomentsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesMomentsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesMomentsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesMomentsApiFactory(retrofitProvider);
  }

  public static TmgMomentsApi providesMomentsApi(Retrofit retrofit) {
    // The module result passes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(TmgApiModule.providesMomentsApi(retrofit));
  }

  @Override
  public TmgMomentsApi get() {
    // Each call performs a fresh provider lookup and module call, because no result is kept.
    return providesMomentsApi(retrofitProvider.get());
  }
}
