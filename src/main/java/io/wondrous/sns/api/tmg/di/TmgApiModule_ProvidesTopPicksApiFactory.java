/*
 * Creates the TmgTopPicksApi from a Retrofit instance that get() obtains from the stored provider
 * each time, delegating the construction to TmgApiModule.providesTopPicksApi.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.toppicks.TmgTopPicksApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTopPicksApiFactory implements Factory<TmgTopPicksApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTopPicksApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgTopPicksApi get() {
    return providesTopPicksApi(retrofitProvider.get());
  }

  public static TmgApiModule_ProvidesTopPicksApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTopPicksApiFactory(retrofitProvider);
  }

  /**
   * Whatever the module method builds from the Retrofit instance is returned unchanged, except
   * that a null raises a NullPointerException.
   */
  public static TmgTopPicksApi providesTopPicksApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(TmgApiModule.providesTopPicksApi(retrofit));
  }
}
