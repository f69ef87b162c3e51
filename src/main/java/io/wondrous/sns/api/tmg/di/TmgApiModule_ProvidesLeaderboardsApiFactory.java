/*
 * Yields a TmgLeaderboardsApi from an injected Retrofit through
 * TmgApiModule.providesLeaderboardsApi. The static create wraps the provider in a new factory, and
 * the static providesLeaderboardsApi serves callers that already have a Retrofit, doing the same
 * module call without going through the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesLeaderboardsApiFactory
    implements Factory<TmgLeaderboardsApi> {
  /**
   * Read inside get rather than at construction, so the Retrofit can be built later than this
   * factory.
   */
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLeaderboardsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiModule_ProvidesLeaderboardsApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesLeaderboardsApiFactory(retrofitProvider);
  }

  public static TmgLeaderboardsApi providesLeaderboardsApi(Retrofit retrofit) {
    // The module result passes through Preconditions.checkNotNull before being returned.
    return Preconditions.checkNotNull(TmgApiModule.providesLeaderboardsApi(retrofit));
  }

  @Override
  public TmgLeaderboardsApi get() {
    // The provider and the module are both invoked on every call, since no instance is stored.
    return providesLeaderboardsApi(retrofitProvider.get());
  }
}
