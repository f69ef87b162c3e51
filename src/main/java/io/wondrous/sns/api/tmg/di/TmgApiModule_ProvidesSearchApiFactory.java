/*
 * Supplies TmgSearchApi: get() asks the Retrofit provider for an instance on every call and hands
 * it to TmgApiModule.providesSearchApi via the static method. That method's
 * Preconditions.checkNotNull turns a null module result into an exception.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.search.TmgSearchApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesSearchApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesSearchApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Builds a new factory around the given provider each time it is called.
   */
  public static TmgApiModule_ProvidesSearchApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesSearchApiFactory(retrofitProvider);
  }

  public static TmgSearchApi providesSearchApi(Retrofit retrofit) {
    return (TmgSearchApi) Preconditions.checkNotNull(TmgApiModule.providesSearchApi(retrofit));
  }

  @Override
  public TmgSearchApi get() {
    return providesSearchApi(retrofitProvider.get());
  }
}
