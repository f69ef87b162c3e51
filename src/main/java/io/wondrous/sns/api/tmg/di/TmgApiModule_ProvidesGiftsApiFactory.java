/*
 * Obtains a TmgGiftsApi for the dependency graph by taking a Retrofit from the injected provider
 * and giving it to TmgApiModule.providesGiftsApi. Factories come from the static create, and the
 * static providesGiftsApi offers the same route for code that supplies a Retrofit directly.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesGiftsApiFactory implements Factory<TmgGiftsApi> {
  /**
   * Consulted on each get, so the factory never holds a Retrofit of its own.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesGiftsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesGiftsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesGiftsApiFactory(retrofitProvider);
  }

  public static TmgGiftsApi providesGiftsApi(Retrofit retrofit) {
    // A null from the module is handed to Preconditions.checkNotNull rather than returned
    // directly.
    return Preconditions.checkNotNull(TmgApiModule.providesGiftsApi(retrofit));
  }

  @Override
  public TmgGiftsApi get() {
    // Nothing is stored, so every call repeats the provider lookup and the module call.
    return providesGiftsApi(retrofitProvider.get());
  }
}
