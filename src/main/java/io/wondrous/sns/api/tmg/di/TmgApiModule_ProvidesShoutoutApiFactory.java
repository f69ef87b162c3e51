/*
 * Supplies TmgShoutoutApi by feeding the provider's Retrofit into
 * TmgApiModule.providesShoutoutApi. Both get() and direct callers pass through the static method,
 * so a null module result always ends in the Preconditions.checkNotNull exception.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesShoutoutApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesShoutoutApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesShoutoutApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesShoutoutApiFactory(retrofitProvider);
  }

  /**
   * Takes a ready Retrofit, so other wiring can build the API without a provider.
   */
  public static TmgShoutoutApi providesShoutoutApi(Retrofit retrofit) {
    return (TmgShoutoutApi) Preconditions.checkNotNull(TmgApiModule.providesShoutoutApi(retrofit));
  }

  @Override
  public TmgShoutoutApi get() {
    return providesShoutoutApi(retrofitProvider.get());
  }
}
