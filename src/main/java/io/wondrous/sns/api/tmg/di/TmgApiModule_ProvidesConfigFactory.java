/*
 * Produces a TmgConfigApi from a provided Retrofit through TmgApiModule.providesConfig, with a
 * null check on the module's result. The static create builds the factory, and the static
 * providesConfig can be called directly when a Retrofit is already at hand.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesConfigFactory implements Factory<TmgConfigApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesConfigFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesConfigFactory create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesConfigFactory(retrofitProvider);
  }

  public static TmgConfigApi providesConfig(Retrofit retrofit) {
    return Preconditions.checkNotNull(TmgApiModule.providesConfig(retrofit));
  }

  @Override
  public TmgConfigApi get() {
    // Each get pulls a Retrofit and calls the module anew, since no instance is kept.
    return providesConfig(retrofitProvider.get());
  }
}
