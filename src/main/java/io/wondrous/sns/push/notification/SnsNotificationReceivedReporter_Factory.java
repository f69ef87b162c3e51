/*
 * Creates a received reporter from a NotificationManagerCompat and a logger. The constructor and
 * create() store the two providers, and each get() resolves both and passes them through
 * newInstance to the reporter's constructor.
 */
package io.wondrous.sns.push.notification;

import androidx.core.app.NotificationManagerCompat;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for SnsNotificationReceivedReporter; each get() builds a new reporter.
 */
public final class SnsNotificationReceivedReporter_Factory implements Factory<SnsNotificationReceivedReporter> {
  /**
   * NotificationManagerCompat is the androidx wrapper around the system notification service and
   * guards calls that older API levels lack.
   */
  private final Provider<NotificationManagerCompat> serviceProvider;

  private final Provider<SnsLogger> loggerProvider;

  public SnsNotificationReceivedReporter_Factory(Provider<NotificationManagerCompat> serviceProvider, Provider<SnsLogger> loggerProvider) {
    this.serviceProvider = serviceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SnsNotificationReceivedReporter get() {
    // The notification manager provider is resolved before the logger provider, because Java
    // evaluates arguments left to right.
    return newInstance(serviceProvider.get(), loggerProvider.get());
  }

  public static SnsNotificationReceivedReporter_Factory create(Provider<NotificationManagerCompat> serviceProvider, Provider<SnsLogger> loggerProvider) {
    return new SnsNotificationReceivedReporter_Factory(serviceProvider, loggerProvider);
  }

  public static SnsNotificationReceivedReporter newInstance(NotificationManagerCompat service, SnsLogger logger) {
    return new SnsNotificationReceivedReporter(service, logger);
  }
}
