/*
 * Builds an OAuthInterceptor from an OkHttpClient, unlike the other factories in this package,
 * which start from a Retrofit. The client comes from the injected provider and goes to
 * TmgApiModule.providesOAuthInterceptor. The static providesOAuthInterceptor lets a caller holding
 * a client skip the provider.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesOAuthInterceptorFactory
    implements Factory<OAuthInterceptor> {
  /**
   * Fetched on each get, so the interceptor is built from whichever client the provider returns at
   * that moment.
   */
  private final Provider<OkHttpClient> clientProvider;

  public TmgApiModule_ProvidesOAuthInterceptorFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static TmgApiModule_ProvidesOAuthInterceptorFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new TmgApiModule_ProvidesOAuthInterceptorFactory(clientProvider);
  }

  public static OAuthInterceptor providesOAuthInterceptor(OkHttpClient client) {
    // The interceptor the module builds from the client is routed through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(TmgApiModule.providesOAuthInterceptor(client));
  }

  @Override
  public OAuthInterceptor get() {
    // Every call obtains a client and asks the module for an interceptor again, as this factory
    // caches nothing.
    return providesOAuthInterceptor(clientProvider.get());
  }
}
