package io.wondrous.sns.api.tmg.di;

import javax.inject.Provider;

import okhttp3.x;

import unnamed.aps;
import unnamed.apv;

/**
 * Each get() asks clientProvider for a client and passes it to
 * TmgApiModule.providesRealtimeApiClient. Nothing is cached here.
 */
public final class TmgApiModule_ProvidesRealtimeApiClientFactory
    implements aps<x> {
  private final Provider<x> clientProvider;

  public TmgApiModule_ProvidesRealtimeApiClientFactory(
      Provider<x> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public x get() {
    return apv.a(
        TmgApiModule.providesRealtimeApiClient(
            (x) clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static aps<x>
      create(Provider<x> clientProvider) {
    return new TmgApiModule_ProvidesRealtimeApiClientFactory(clientProvider);
  }

  /** Proxies {@link TmgApiModule#providesRealtimeApiClient(x)}. */
  public static x proxyProvidesRealtimeApiClient(x client) {
    return TmgApiModule.providesRealtimeApiClient(client);
  }
}
