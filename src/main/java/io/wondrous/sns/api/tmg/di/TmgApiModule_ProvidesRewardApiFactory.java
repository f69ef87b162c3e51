/*
 * Supplies TmgRewardApi by passing the provider's Retrofit to TmgApiModule.providesRewardApi.
 * get() routes through the static providesRewardApi, so the Preconditions.checkNotNull guard
 * covers both the provider path and direct calls.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.rewards.TmgRewardApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRewardApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only stores the provider; no Retrofit is requested until get() runs.
   */
  public TmgApiModule_ProvidesRewardApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesRewardApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesRewardApiFactory(retrofitProvider);
  }

  public static TmgRewardApi providesRewardApi(Retrofit retrofit) {
    return (TmgRewardApi) Preconditions.checkNotNull(TmgApiModule.providesRewardApi(retrofit));
  }

  @Override
  public TmgRewardApi get() {
    return providesRewardApi(retrofitProvider.get());
  }
}
