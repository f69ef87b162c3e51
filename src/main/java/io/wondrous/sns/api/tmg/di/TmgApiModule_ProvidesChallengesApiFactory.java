/*
 * Supplies a TmgChallengesApi to the dependency graph by taking a Retrofit from the injected
 * provider and passing it to TmgApiModule.providesChallengesApi. The static create wraps a
 * provider in a new factory, while the static providesChallengesApi serves callers that already
 * hold a Retrofit and want to skip the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.challenges.TmgChallengesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesChallengesApiFactory implements Factory<TmgChallengesApi> {
  /**
   * Queried once per get call, so whatever Retrofit the provider hands out at that moment is the
   * one the API is built from.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesChallengesApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesChallengesApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesChallengesApiFactory(retrofitProvider);
  }

  public static TmgChallengesApi providesChallengesApi(Retrofit retrofit) {
    // The module's result goes through Preconditions.checkNotNull before callers see it.
    return Preconditions.checkNotNull(TmgApiModule.providesChallengesApi(retrofit));
  }

  @Override
  public TmgChallengesApi get() {
    // No result is stored here, so every call asks the module again.
    return providesChallengesApi(retrofitProvider.get());
  }
}
