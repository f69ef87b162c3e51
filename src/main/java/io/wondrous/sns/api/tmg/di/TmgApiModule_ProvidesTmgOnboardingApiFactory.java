/*
 * Supplies TmgOnboardingApi by passing a Retrofit, fetched from the provider on each get(), to
 * TmgApiModule.providesTmgOnboardingApi. Preconditions.checkNotNull turns a null module result
 * into an exception.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.onboarding.TmgOnboardingApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgOnboardingApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only stores the provider; nothing is resolved at construction.
   */
  public TmgApiModule_ProvidesTmgOnboardingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesTmgOnboardingApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgOnboardingApiFactory(retrofitProvider);
  }

  /**
   * Takes a Retrofit directly, so the API can be built without a provider or a factory instance.
   */
  public static TmgOnboardingApi providesTmgOnboardingApi(Retrofit retrofit) {
    return (TmgOnboardingApi) Preconditions.checkNotNull(TmgApiModule.providesTmgOnboardingApi(retrofit));
  }

  @Override
  public TmgOnboardingApi get() {
    // Every call goes through the static method, so its Preconditions.checkNotNull check applies
    // to this path too.
    return providesTmgOnboardingApi(retrofitProvider.get());
  }
}
