/*
 * Produces a TmgMediaApi by taking a Retrofit from the injected provider and handing it to
 * TmgApiModule.providesMediaApi. The static create builds the factory, and the static
 * providesMediaApi offers the same module call to code that supplies a Retrofit itself.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.media.TmgMediaApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesMediaApiFactory implements Factory<TmgMediaApi> {
  /**
   * Queried once per get call, so the factory keeps no Retrofit of its own.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesMediaApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesMediaApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesMediaApiFactory(retrofitProvider);
  }

  public static TmgMediaApi providesMediaApi(Retrofit retrofit) {
    // The module's result is routed through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(TmgApiModule.providesMediaApi(retrofit));
  }

  @Override
  public TmgMediaApi get() {
    // No instance is stored; every call repeats the provider lookup and the module call.
    return providesMediaApi(retrofitProvider.get());
  }
}
