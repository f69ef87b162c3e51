/*
 * Builds ParseUserAgentInterceptor objects for injection. create wraps an Android Context
 * provider, and each get call reads a Context from it and hands it to newInstance, which calls the
 * constructor directly.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseUserAgentInterceptor_Factory implements ProfileEditPagerFactory<ParseUserAgentInterceptor> {
  private final Provider<Context> contextProvider;

  public ParseUserAgentInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ParseUserAgentInterceptor get() {
    // A new interceptor is made on every call, and nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static ParseUserAgentInterceptor_Factory create(Provider<Context> contextProvider) {
    return new ParseUserAgentInterceptor_Factory(contextProvider);
  }

  public static ParseUserAgentInterceptor newInstance(Context context) {
    return new ParseUserAgentInterceptor(context);
  }
}
