/*
 * Supplies ParseConverter instances through Dagger's Factory contract. It keeps a ParseClient
 * provider and a ChannelTokenManager provider. Each get() resolves both and passes them to
 * newInstance, which calls the constructor. The static create builds the factory from providers,
 * and newInstance builds a converter from plain values.
 */
package io.wondrous.sns.data.parse.converters;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;

import io.wondrous.sns.api.parse.ParseClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ParseConverter_Factory implements Factory<ParseConverter> {
  private final Provider<ParseClient> parseClientProvider;

  private final Provider<ChannelTokenManager> tokenManagerProvider;

  public ParseConverter_Factory(Provider<ParseClient> parseClientProvider,
      Provider<ChannelTokenManager> tokenManagerProvider) {
    this.parseClientProvider = parseClientProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ParseConverter get() {
    // Unscoped: every call asks both providers again and returns a new converter.
    return newInstance(parseClientProvider.get(), tokenManagerProvider.get());
  }

  public static ParseConverter_Factory create(Provider<ParseClient> parseClientProvider,
      Provider<ChannelTokenManager> tokenManagerProvider) {
    return new ParseConverter_Factory(parseClientProvider, tokenManagerProvider);
  }

  public static ParseConverter newInstance(ParseClient parseClient,
      ChannelTokenManager tokenManager) {
    return new ParseConverter(parseClient, tokenManager);
  }
}
