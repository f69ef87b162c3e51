/*
 * Builds an OAuthInterceptor from a config provider and a session provider. Each get() call asks
 * both providers again and constructs a new interceptor, so no interceptor is cached here. Any
 * sharing comes from how the providers themselves are scoped.
 */
package io.wondrous.sns.oauth;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OAuthInterceptor_Factory implements Factory<OAuthInterceptor> {
  private final Provider<OAuthConfig> configProvider;

  private final Provider<OAuthSessionProvider> sessionProvider;

  public OAuthInterceptor_Factory(Provider<OAuthConfig> configProvider,
      Provider<OAuthSessionProvider> sessionProvider) {
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OAuthInterceptor get() {
    // Resolves the config before the session, the same order as the constructor parameters.
    return new OAuthInterceptor(configProvider.get(), sessionProvider.get());
  }

  public static Factory<OAuthInterceptor> create(Provider<OAuthConfig> configProvider,
      Provider<OAuthSessionProvider> sessionProvider) {
    return new OAuthInterceptor_Factory(configProvider, sessionProvider);
  }
}
