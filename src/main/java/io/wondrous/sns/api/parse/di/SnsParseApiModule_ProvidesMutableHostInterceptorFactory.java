/*
 * Wraps the module's mutable host interceptor provider so the dependency graph can build a
 * ParseHostInterceptor from the Parse server URL, app id and client key. The three providers are
 * held as given, and `create` is the usual way to obtain the factory. Each `get()` call resolves
 * all three providers and hands their values to the static `providesMutableHostInterceptor`. That
 * method delegates to `SnsParseApiModule` and rejects a null result.
 */
package io.wondrous.sns.api.parse.di;

import io.wondrous.sns.api.parse.auth.ParseHostInterceptor;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseServerUrl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsParseApiModule_ProvidesMutableHostInterceptorFactory implements Factory {
  private final Provider<ParseServerUrl> parseServerUrlProvider;

  private final Provider<ParseAppId> appIdProvider;

  private final Provider<ParseClientKey> clientKeyProvider;

  public SnsParseApiModule_ProvidesMutableHostInterceptorFactory(
      Provider<ParseServerUrl> parseServerUrlProvider, Provider<ParseAppId> appIdProvider,
      Provider<ParseClientKey> clientKeyProvider) {
    this.parseServerUrlProvider = parseServerUrlProvider;
    this.appIdProvider = appIdProvider;
    this.clientKeyProvider = clientKeyProvider;
  }

  @Override
  public ParseHostInterceptor get() {
    // The providers are resolved anew on every call, so this factory itself keeps no interceptor
    // between calls.
    return providesMutableHostInterceptor(parseServerUrlProvider.get(), appIdProvider.get(), clientKeyProvider.get());
  }

  public static SnsParseApiModule_ProvidesMutableHostInterceptorFactory create(
      Provider<ParseServerUrl> parseServerUrlProvider, Provider<ParseAppId> appIdProvider,
      Provider<ParseClientKey> clientKeyProvider) {
    return new SnsParseApiModule_ProvidesMutableHostInterceptorFactory(parseServerUrlProvider, appIdProvider, clientKeyProvider);
  }

  public static ParseHostInterceptor providesMutableHostInterceptor(ParseServerUrl parseServerUrl,
      ParseAppId appId, ParseClientKey clientKey) {
    // Preconditions.checkNotNull throws a NullPointerException if the module method returns null,
    // so callers never receive a null interceptor.
    return (ParseHostInterceptor) Preconditions.checkNotNull(SnsParseApiModule.providesMutableHostInterceptor(parseServerUrl, appId, clientKey));
  }
}
