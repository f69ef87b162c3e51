/*
 * Yields the TmgPaymentsApi for the graph: get() takes a Retrofit from its provider and passes it
 * to TmgApiModule.providesPaymentApi, while the static providesPaymentApi accepts a Retrofit
 * directly. On either path Preconditions.checkNotNull rejects a null from the module.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesPaymentApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesPaymentApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesPaymentApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesPaymentApiFactory(retrofitProvider);
  }

  public static TmgPaymentsApi providesPaymentApi(Retrofit retrofit) {
    return (TmgPaymentsApi) Preconditions.checkNotNull(TmgApiModule.providesPaymentApi(retrofit));
  }

  @Override
  public TmgPaymentsApi get() {
    // The Retrofit is fetched on each call and not kept in this factory.
    return providesPaymentApi(retrofitProvider.get());
  }
}
