/*
 * Supplies a TmgVerificationApi by pulling a Retrofit from the held provider and delegating to
 * TmgApiModule.providesVerificationApi. create and the constructor only store the provider, and
 * get does the work each time it is called.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesVerificationApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVerificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesVerificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVerificationApiFactory(retrofitProvider);
  }

  /**
   * Static so a caller holding a Retrofit can get the API without a provider; a null from the
   * module raises an exception in checkNotNull.
   */
  public static TmgVerificationApi providesVerificationApi(Retrofit retrofit) {
    return (TmgVerificationApi) Preconditions.checkNotNull(TmgApiModule.providesVerificationApi(retrofit));
  }

  @Override
  public TmgVerificationApi get() {
    return providesVerificationApi(retrofitProvider.get());
  }
}
