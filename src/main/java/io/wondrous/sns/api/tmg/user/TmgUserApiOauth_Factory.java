/*
 * Creates TmgUserApiOauth instances by resolving an OAuthInterceptor and a TmgProfileApi from
 * their providers and passing both to the constructor through newInstance. Each get() resolves
 * both providers again and builds a new object, so whether instances are shared rests on how the
 * injected providers are scoped.
 */
package io.wondrous.sns.api.tmg.user;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgUserApiOauth_Factory implements Factory {
  private final Provider<OAuthInterceptor> oauthProvider;

  private final Provider<TmgProfileApi> profileApiProvider;

  public TmgUserApiOauth_Factory(Provider<OAuthInterceptor> oauthProvider,
      Provider<TmgProfileApi> profileApiProvider) {
    this.oauthProvider = oauthProvider;
    this.profileApiProvider = profileApiProvider;
  }

  public static TmgUserApiOauth_Factory create(Provider<OAuthInterceptor> oauthProvider,
      Provider<TmgProfileApi> profileApiProvider) {
    return new TmgUserApiOauth_Factory(oauthProvider, profileApiProvider);
  }

  /**
   * Builds the object directly for callers that already hold both dependencies, and makes no null
   * checks.
   */
  public static TmgUserApiOauth newInstance(OAuthInterceptor oauth, TmgProfileApi profileApi) {
    return new TmgUserApiOauth(oauth, profileApi);
  }

  @Override
  public TmgUserApiOauth get() {
    return newInstance(oauthProvider.get(), profileApiProvider.get());
  }
}
