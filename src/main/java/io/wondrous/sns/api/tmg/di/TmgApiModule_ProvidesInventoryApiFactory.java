/*
 * Delivers a TmgInventoryApi by pulling a Retrofit from the provider and passing it to
 * TmgApiModule.providesInventoryApi, with the result null-checked before return. The static
 * providesInventoryApi lets callers holding a Retrofit skip the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.inventory.TmgInventoryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesInventoryApiFactory implements Factory<TmgInventoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesInventoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesInventoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesInventoryApiFactory(retrofitProvider);
  }

  public static TmgInventoryApi providesInventoryApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesInventoryApi(retrofit));
  }

  @Override
  public TmgInventoryApi get() {
    // Each call builds anew through the module, because this factory caches nothing.
    return providesInventoryApi(retrofitProvider.get());
  }
}
