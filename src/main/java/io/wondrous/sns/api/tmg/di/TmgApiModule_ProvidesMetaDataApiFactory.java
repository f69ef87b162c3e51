/*
 * Supplies a TmgInternalMetadataApi by passing a Retrofit from the provider to
 * TmgApiModule.providesMetaDataApi and null-checking the result with Preconditions. The static
 * create wraps the provider, and the static providesMetaDataApi lets callers with a Retrofit skip
 * the provider entirely.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.metadata.TmgInternalMetadataApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesMetaDataApiFactory
    implements Factory<TmgInternalMetadataApi> {
  /**
   * Read on each get, not stored as a Retrofit, so this factory can be built before any Retrofit
   * exists.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesMetaDataApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesMetaDataApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesMetaDataApiFactory(retrofitProvider);
  }

  public static TmgInternalMetadataApi providesMetaDataApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesMetaDataApi(retrofit));
  }

  @Override
  public TmgInternalMetadataApi get() {
    // The module is called again on every invocation, since this object caches nothing.
    return providesMetaDataApi(retrofitProvider.get());
  }
}
