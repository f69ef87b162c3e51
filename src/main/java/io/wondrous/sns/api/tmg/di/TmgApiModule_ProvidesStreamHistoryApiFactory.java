package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import unnamed.Factory;
import unnamed.NonNullChecker;

/**
 * Supplies TmgStreamHistoryApi built by TmgApiModule.
 */
public final class TmgApiModule_ProvidesStreamHistoryApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only stores the provider; no Retrofit is requested until get() is called.
   */
  public TmgApiModule_ProvidesStreamHistoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesStreamHistoryApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesStreamHistoryApiFactory(retrofitProvider);
  }

  public static TmgStreamHistoryApi providesStreamHistoryApi(Retrofit retrofit) {
    // The result is checked with NonNullChecker.checkNotNull before the cast.
    return (TmgStreamHistoryApi) NonNullChecker.checkNotNull(TmgApiModule.providesStreamHistoryApi(retrofit));
  }

  @Override
  public TmgStreamHistoryApi get() {
    return providesStreamHistoryApi(retrofitProvider.get());
  }
}
