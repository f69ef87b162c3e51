/*
 * Produces the combined SnsLogger by handing the caller's logger and the push event logger to
 * SnsNotificationModule.Companion.providesLoggerImpl, with a null result rejected by
 * checkNotNullFromProvides. The static providesLoggerImpl lets code that already holds both values
 * skip the providers.
 */
package io.wondrous.sns.push.di;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.push.tracking.SnsPushLogger;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsNotificationModule_Companion_ProvidesLoggerImplFactory implements Factory {
  private final Provider<SnsLogger> loggerProvider;

  private final Provider<SnsPushLogger> eventLoggerProvider;

  public SnsNotificationModule_Companion_ProvidesLoggerImplFactory(Provider<SnsLogger> loggerProvider,
      Provider<SnsPushLogger> eventLoggerProvider) {
    this.loggerProvider = loggerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static SnsNotificationModule_Companion_ProvidesLoggerImplFactory create(
      Provider<SnsLogger> loggerProvider, Provider<SnsPushLogger> eventLoggerProvider) {
    return new SnsNotificationModule_Companion_ProvidesLoggerImplFactory(loggerProvider, eventLoggerProvider);
  }

  public static SnsLogger providesLoggerImpl(SnsLogger logger, SnsPushLogger eventLogger) {
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesLoggerImpl(logger, eventLogger));
  }

  @Override
  public SnsLogger get() {
    // Reads both providers on each call; any caching comes from a DoubleCheck wrapper the
    // component places around this factory.
    return providesLoggerImpl(loggerProvider.get(), eventLoggerProvider.get());
  }
}
