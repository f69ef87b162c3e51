/*
 * Dagger factory that supplies the realtime OkHttpClient by passing the client from its provider
 * to TmgApiModule.providesRealtimeApiClient on each get(). create wraps a provider in a new
 * factory, and the static proxy calls the module method directly, without a provider or a null
 * check.
 */
package io.wondrous.sns.api.tmg.di;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesRealtimeApiClientFactory
    implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> clientProvider;

  public TmgApiModule_ProvidesRealtimeApiClientFactory(
      Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null from the module method throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        TmgApiModule.providesRealtimeApiClient(
            (OkHttpClient) clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient>
      create(Provider<OkHttpClient> clientProvider) {
    return new TmgApiModule_ProvidesRealtimeApiClientFactory(clientProvider);
  }

  /** Proxies {@link TmgApiModule#providesRealtimeApiClient(x)}. */
  public static OkHttpClient proxyProvidesRealtimeApiClient(OkHttpClient client) {
    return TmgApiModule.providesRealtimeApiClient(client);
  }
}
