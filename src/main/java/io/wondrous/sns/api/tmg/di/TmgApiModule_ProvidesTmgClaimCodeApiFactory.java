/*
 * Supplies TmgClaimCodeApi: get() resolves a Retrofit from the stored provider each time and
 * passes it through providesTmgClaimCodeApi to TmgApiModule.providesTmgClaimCodeApi. On either
 * path a null module result ends in the Preconditions.checkNotNull exception.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.claimcode.TmgClaimCodeApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTmgClaimCodeApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores the provider only; no Retrofit is requested until get() is called.
   */
  public TmgApiModule_ProvidesTmgClaimCodeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesTmgClaimCodeApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTmgClaimCodeApiFactory(retrofitProvider);
  }

  public static TmgClaimCodeApi providesTmgClaimCodeApi(Retrofit retrofit) {
    // Usable without the factory when a Retrofit is at hand. The module's result still goes
    // through Preconditions.checkNotNull.
    return (TmgClaimCodeApi) Preconditions.checkNotNull(TmgApiModule.providesTmgClaimCodeApi(retrofit));
  }

  @Override
  public TmgClaimCodeApi get() {
    return providesTmgClaimCodeApi(retrofitProvider.get());
  }
}
