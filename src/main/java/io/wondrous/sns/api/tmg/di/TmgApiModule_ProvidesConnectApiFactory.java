/*
 * Builds a TmgConnectApi for injection by feeding a Retrofit taken from the provider into
 * TmgApiModule.providesConnectApi and null-checking the result with Preconditions. The static
 * providesConnectApi carries out the same step without a provider, for code that already owns a
 * Retrofit.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.connect.TmgConnectApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesConnectApiFactory implements Factory<TmgConnectApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesConnectApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesConnectApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesConnectApiFactory(retrofitProvider);
  }

  public static TmgConnectApi providesConnectApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesConnectApi(retrofit));
  }

  @Override
  public TmgConnectApi get() {
    // The factory stores nothing, so repeated calls repeat both the provider lookup and the module
    // call.
    return providesConnectApi(retrofitProvider.get());
  }
}
