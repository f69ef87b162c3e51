/*
 * Builds ParseBroadcastApi objects for injection from an Android Context provider and an SnsLogger
 * provider. Each get reads both providers and passes the values to newInstance, which calls the
 * constructor.
 */
package io.wondrous.sns.api.parse;

import android.content.Context;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class ParseBroadcastApi_Factory implements ProfileEditPagerFactory<ParseBroadcastApi> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsLogger> loggerProvider;

  public ParseBroadcastApi_Factory(Provider<Context> contextProvider,
      Provider<SnsLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ParseBroadcastApi get() {
    // Context is read before the logger, matching the constructor's argument order, and each call
    // yields a new object.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static ParseBroadcastApi_Factory create(Provider<Context> contextProvider,
      Provider<SnsLogger> loggerProvider) {
    return new ParseBroadcastApi_Factory(contextProvider, loggerProvider);
  }

  public static ParseBroadcastApi newInstance(Context context, SnsLogger logger) {
    return new ParseBroadcastApi(context, logger);
  }
}
