/*
 * Builds ParseChatApi objects for injection from three providers: a ParseClient, an Android
 * Context and an SnsLogger. Each get reads all three providers and passes the results to
 * newInstance, which calls the constructor. create and the public constructor are two ways to make
 * the same factory.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseChatApi_Factory implements ProfileEditPagerFactory<ParseChatApi> {
  private final Provider<ParseClient> parseClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SnsLogger> loggerProvider;

  public ParseChatApi_Factory(Provider<ParseClient> parseClientProvider,
      Provider<Context> contextProvider, Provider<SnsLogger> loggerProvider) {
    this.parseClientProvider = parseClientProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParseChatApi get() {
    // Providers are read in constructor order (client, context, logger), and each call builds a
    // new object.
    return newInstance(parseClientProvider.get(), contextProvider.get(), loggerProvider.get());
  }

  public static ParseChatApi_Factory create(Provider<ParseClient> parseClientProvider,
      Provider<Context> contextProvider, Provider<SnsLogger> loggerProvider) {
    return new ParseChatApi_Factory(parseClientProvider, contextProvider, loggerProvider);
  }

  public static ParseChatApi newInstance(ParseClient parseClient, Context context,
      SnsLogger logger) {
    return new ParseChatApi(parseClient, context, logger);
  }
}
