/*
 * Dagger factory that builds the treasure-drop API from the Retrofit its provider returns, calling
 * TmgApiModule.providesTreasureDropApi on every get() without caching the result. create returns a
 * new factory for each provider, and the proxy calls the module method directly.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesTreasureDropApiFactory
    implements Factory<TmgTreasureDropApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTreasureDropApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgTreasureDropApi get() {
    // Retrofit is fetched from the provider on each call; a null module result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        TmgApiModule.providesTreasureDropApi(
            (Retrofit) retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgTreasureDropApi>
      create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTreasureDropApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesTreasureDropApi(Retrofit)}. */
  public static TmgTreasureDropApi proxyProvidesTreasureDropApi(Retrofit retrofit) {
    // Unlike get(), this path has no null check.
    return TmgApiModule.providesTreasureDropApi(retrofit);
  }
}
