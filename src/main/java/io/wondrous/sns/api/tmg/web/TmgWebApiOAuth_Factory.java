/*
 * Supplies TmgWebApiOAuth to the dependency graph: create wraps a Provider of OAuthWebUrl, each
 * get call reads that provider once and passes the result to newInstance, which can also be called
 * directly with an OAuthWebUrl.
 */
package io.wondrous.sns.api.tmg.web;

import dagger.internal.Factory;

import io.wondrous.sns.oauth.OAuthWebUrl;

import javax.inject.Provider;

public final class TmgWebApiOAuth_Factory implements Factory<TmgWebApiOAuth> {
  private final Provider<OAuthWebUrl> webUrlProvider;

  public TmgWebApiOAuth_Factory(Provider<OAuthWebUrl> webUrlProvider) {
    this.webUrlProvider = webUrlProvider;
  }

  @Override
  public TmgWebApiOAuth get() {
    return newInstance(webUrlProvider.get());
  }

  public static TmgWebApiOAuth_Factory create(Provider<OAuthWebUrl> webUrlProvider) {
    return new TmgWebApiOAuth_Factory(webUrlProvider);
  }

  public static TmgWebApiOAuth newInstance(OAuthWebUrl webUrl) {
    return new TmgWebApiOAuth(webUrl);
  }
}
