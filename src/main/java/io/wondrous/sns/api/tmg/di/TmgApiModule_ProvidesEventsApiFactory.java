/*
 * Supplies a TmgEventsApi by fetching a Retrofit from its provider and passing it to
 * TmgApiModule.providesEventsApi, then checking the returned value with Preconditions. The static
 * providesEventsApi does this for callers that already have a Retrofit, skipping the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.events.TmgEventsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesEventsApiFactory implements Factory<TmgEventsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesEventsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesEventsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesEventsApiFactory(retrofitProvider);
  }

  public static TmgEventsApi providesEventsApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesEventsApi(retrofit));
  }

  @Override
  public TmgEventsApi get() {
    // Holds no instance; each call goes back to the provider and the module.
    return providesEventsApi(retrofitProvider.get());
  }
}
