/*
 * Creates a TmgEconomyApi from an injected Retrofit via TmgApiModule.providesEconomy,
 * null-checking the result before it is returned. The static create wraps the provider, and the
 * static providesEconomy serves callers that pass a Retrofit themselves.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesEconomyFactory implements Factory<TmgEconomyApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesEconomyFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesEconomyFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesEconomyFactory(retrofitProvider);
  }

  public static TmgEconomyApi providesEconomy(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesEconomy(retrofit));
  }

  @Override
  public TmgEconomyApi get() {
    // A fresh provider lookup and module call happen on every invocation, as nothing is cached
    // here.
    return providesEconomy(retrofitProvider.get());
  }
}
