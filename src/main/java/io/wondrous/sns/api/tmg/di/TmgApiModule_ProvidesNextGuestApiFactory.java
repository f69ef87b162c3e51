/*
 * Delivers a TmgNextGuestApi by fetching a Retrofit from its provider and passing it to
 * TmgApiModule.providesNextGuestApi. Factories are made through the static create, and the static
 * providesNextGuestApi lets callers that hold a Retrofit reach the module without a provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesNextGuestApiFactory implements Factory<TmgNextGuestApi> {
  /**
   * Consulted inside get, so the Retrofit is obtained only when an API is first requested, not
   * when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesNextGuestApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesNextGuestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesNextGuestApiFactory(retrofitProvider);
  }

  public static TmgNextGuestApi providesNextGuestApi(Retrofit retrofit) {
    // The module's return value goes through Preconditions.checkNotNull before callers receive
    // it.
    return Preconditions.checkNotNull(TmgApiModule.providesNextGuestApi(retrofit));
  }

  @Override
  public TmgNextGuestApi get() {
    // Each call repeats the provider lookup and module call; no result stays on this object.
    return providesNextGuestApi(retrofitProvider.get());
  }
}
