/*
 * Supplies an OAuthWebUrl to the dependency graph: each get() asks the stored provider for an
 * OAuthInterceptor and hands it to TmgApiModule.providesOAuthWebUrl. The static
 * providesOAuthWebUrl lets callers skip the provider, and on both paths Preconditions.checkNotNull
 * rejects a null result from the module.
 */
package io.wondrous.sns.api.tmg.di;

import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthWebUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesOAuthWebUrlFactory implements Factory {
  /**
   * Holds the provider rather than an interceptor, so the interceptor is resolved at get() time
   * and not at construction.
   */
  private final Provider<OAuthInterceptor> interceptorProvider;

  public TmgApiModule_ProvidesOAuthWebUrlFactory(
      Provider<OAuthInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  public static TmgApiModule_ProvidesOAuthWebUrlFactory create(
      Provider<OAuthInterceptor> interceptorProvider) {
    return new TmgApiModule_ProvidesOAuthWebUrlFactory(interceptorProvider);
  }

  public static OAuthWebUrl providesOAuthWebUrl(OAuthInterceptor interceptor) {
    return (OAuthWebUrl) Preconditions.checkNotNull(TmgApiModule.providesOAuthWebUrl(interceptor));
  }

  @Override
  public OAuthWebUrl get() {
    return providesOAuthWebUrl(interceptorProvider.get());
  }
}
