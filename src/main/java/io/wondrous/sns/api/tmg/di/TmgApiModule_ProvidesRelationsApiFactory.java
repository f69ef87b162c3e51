/*
 * Yields the internal RelationsApi: get() resolves a Retrofit from the stored provider and hands
 * it, through the static method, to TmgApiModule.providesRelationsApi. Preconditions.checkNotNull
 * throws if the module returns null.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRelationsApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesRelationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesRelationsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesRelationsApiFactory(retrofitProvider);
  }

  /**
   * Can be called with a Retrofit already in hand, skipping the provider.
   */
  public static RelationsApi providesRelationsApi(Retrofit retrofit) {
    return (RelationsApi) Preconditions.checkNotNull(TmgApiModule.providesRelationsApi(retrofit));
  }

  @Override
  public RelationsApi get() {
    return providesRelationsApi(retrofitProvider.get());
  }
}
