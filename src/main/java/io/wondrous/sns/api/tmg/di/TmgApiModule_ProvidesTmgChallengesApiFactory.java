/*
 * Supplies a TmgChallengesApi by taking a Retrofit instance from its provider and passing it to
 * TmgApiModule.providesChallengesApi; a null result is rejected instead of being handed on.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgChallengesApiFactory implements Factory<TmgChallengesApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTmgChallengesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgChallengesApi get() {
    // Each call fetches Retrofit from the provider again and nothing is cached here, so whether
    // instances are reused depends on how the binding is scoped.
    return providesTmgChallengesApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesTmgChallengesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgChallengesApiFactory(retrofitProvider);
  }

  public static TmgChallengesApi providesTmgChallengesApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesChallengesApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
