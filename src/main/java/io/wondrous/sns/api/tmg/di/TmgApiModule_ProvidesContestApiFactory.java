/*
 * Hands out a TmgContestApi by asking the Retrofit provider for an instance and passing it to
 * TmgApiModule.providesContestApi. The factory can be made through the static create, and the
 * static providesContestApi lets a caller that holds a Retrofit reach the module without a
 * provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.contests.TmgContestApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesContestApiFactory implements Factory<TmgContestApi> {
  /**
   * Read lazily inside get, not in the constructor, so building the factory does not yet need a
   * Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesContestApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesContestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesContestApiFactory(retrofitProvider);
  }

  public static TmgContestApi providesContestApi(Retrofit retrofit) {
    // The module's return value passes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(TmgApiModule.providesContestApi(retrofit));
  }

  @Override
  public TmgContestApi get() {
    // Every call runs the module method again; no instance is kept on this object.
    return providesContestApi(retrofitProvider.get());
  }
}
