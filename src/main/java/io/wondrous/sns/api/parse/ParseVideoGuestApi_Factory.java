/*
 * Builds ParseVideoGuestApi objects for injection from providers for an Android Context, an
 * SnsLogger and a ParseClient. Each get reads all three and passes them to newInstance, which
 * calls the constructor with them in that order.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseVideoGuestApi_Factory implements ProfileEditPagerFactory<ParseVideoGuestApi> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsLogger> loggerProvider;

  private final Provider<ParseClient> parseClientProvider;

  public ParseVideoGuestApi_Factory(Provider<Context> contextProvider,
      Provider<SnsLogger> loggerProvider, Provider<ParseClient> parseClientProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.parseClientProvider = parseClientProvider;
  }

  @Override
  public ParseVideoGuestApi get() {
    // The order here is context, logger, then client. This differs from ParseChatApi_Factory,
    // which takes the client first, so it must follow this constructor's own signature.
    return newInstance(contextProvider.get(), loggerProvider.get(), parseClientProvider.get());
  }

  public static ParseVideoGuestApi_Factory create(Provider<Context> contextProvider,
      Provider<SnsLogger> loggerProvider, Provider<ParseClient> parseClientProvider) {
    return new ParseVideoGuestApi_Factory(contextProvider, loggerProvider, parseClientProvider);
  }

  public static ParseVideoGuestApi newInstance(Context context, SnsLogger logger,
      ParseClient parseClient) {
    return new ParseVideoGuestApi(context, logger, parseClient);
  }
}
