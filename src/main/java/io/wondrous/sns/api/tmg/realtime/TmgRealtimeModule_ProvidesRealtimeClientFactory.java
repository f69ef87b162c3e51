/*
 * Supplies the realtime OkHttpClient: get pulls the base client and the UserAgentInterceptor from
 * their providers and passes them to TmgRealtimeModule.providesRealtimeClient. That method derives
 * a new client with a 5-second ping interval and a 10-second connect timeout.
 * checkNotNullFromProvides throws if the module method returns null.
 */
package io.wondrous.sns.api.tmg.realtime;

import io.wondrous.sns.api.tmg.internal.UserAgentInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgRealtimeModule_ProvidesRealtimeClientFactory
    implements Factory {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  public TmgRealtimeModule_ProvidesRealtimeClientFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    this.clientProvider = clientProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
  }

  public static TmgRealtimeModule_ProvidesRealtimeClientFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider) {
    return new TmgRealtimeModule_ProvidesRealtimeClientFactory(clientProvider, userAgentInterceptorProvider);
  }

  public static OkHttpClient providesRealtimeClient(
      OkHttpClient client, UserAgentInterceptor userAgentInterceptor) {
    return (OkHttpClient) Preconditions.checkNotNullFromProvides(
        TmgRealtimeModule.providesRealtimeClient(client, userAgentInterceptor));
  }

  @Override
  public OkHttpClient get() {
    // Every call derives another client from the base client through newBuilder. Nothing here
    // caches it, so callers wanting one shared instance rely on the @Singleton scope on the module
    // method.
    return providesRealtimeClient(clientProvider.get(), userAgentInterceptorProvider.get());
  }
}
