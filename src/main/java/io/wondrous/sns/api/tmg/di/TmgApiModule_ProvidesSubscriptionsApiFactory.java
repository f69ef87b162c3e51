/*
 * Supplies TmgSubscriptionsApi by resolving a Retrofit from its provider and passing it to
 * TmgApiModule.providesSubscriptionsApi. The static providesSubscriptionsApi is the one path for
 * both get() and direct calls, and it rejects a null result via Preconditions.checkNotNull.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.subscriptions.TmgSubscriptionsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesSubscriptionsApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesSubscriptionsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesSubscriptionsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesSubscriptionsApiFactory(retrofitProvider);
  }

  /**
   * Usable directly when a Retrofit is already available.
   */
  public static TmgSubscriptionsApi providesSubscriptionsApi(Retrofit retrofit) {
    return (TmgSubscriptionsApi) Preconditions.checkNotNull(TmgApiModule.providesSubscriptionsApi(retrofit));
  }

  @Override
  public TmgSubscriptionsApi get() {
    return providesSubscriptionsApi(retrofitProvider.get());
  }
}
