/*
 * Supplies TmgStreamHistoryApi: get() asks the stored provider for a Retrofit on each call and
 * passes it through providesStreamHistoryApi to TmgApiModule.providesStreamHistoryApi, whose
 * result must be non-null.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesStreamHistoryApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesStreamHistoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Wraps the provider in a new factory; nothing is resolved until get().
   */
  public static TmgApiModule_ProvidesStreamHistoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesStreamHistoryApiFactory(retrofitProvider);
  }

  public static TmgStreamHistoryApi providesStreamHistoryApi(Retrofit retrofit) {
    // The result is checked with Preconditions.checkNotNull before the cast.
    return (TmgStreamHistoryApi) Preconditions.checkNotNull(TmgApiModule.providesStreamHistoryApi(retrofit));
  }

  @Override
  public TmgStreamHistoryApi get() {
    // Nothing is cached here, so each call runs the module again with whatever Retrofit the
    // provider returns.
    return providesStreamHistoryApi(retrofitProvider.get());
  }
}
