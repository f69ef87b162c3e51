/*
 * Supplies TmgBingoApi: get() pulls a Retrofit from the provider and delegates to the static
 * providesTmgBingoApi. That method calls TmgApiModule.providesTmgBingoApi and throws through
 * Preconditions.checkNotNull on a null result.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgBingoApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgBingoApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesTmgBingoApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgBingoApiFactory(retrofitProvider);
  }

  public static TmgBingoApi providesTmgBingoApi(Retrofit retrofit) {
    return (TmgBingoApi) Preconditions.checkNotNull(TmgApiModule.providesTmgBingoApi(retrofit));
  }

  @Override
  public TmgBingoApi get() {
    // Resolves the Retrofit on every call rather than once at construction.
    return providesTmgBingoApi(retrofitProvider.get());
  }
}
