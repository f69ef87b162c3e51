/*
 * Creates a notification presenter from the system NotificationManager, a decorator, an RxJava
 * Predicate over push messages and a received reporter. The constructor and create() only store
 * the four providers. Each get() resolves them in order and passes the values to newInstance,
 * which calls the presenter's constructor directly. Callers that already hold the four values can
 * call newInstance and skip the providers.
 */
package io.wondrous.sns.push.notification;

import android.app.NotificationManager;
import io.reactivex.functions.Predicate;
import io.wondrous.sns.push.router.SnsPushMessage;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for SnsNotificationPresenter; each get() builds a new presenter.
 */
public final class SnsNotificationPresenter_Factory implements Factory<SnsNotificationPresenter> {
  private final Provider<NotificationManager> serviceProvider;

  private final Provider<SnsNotificationDecorator> decoratorProvider;

  /**
   * This is io.reactivex.functions.Predicate, whose test method may throw a checked Exception,
   * unlike java.util.function.Predicate.
   */
  private final Provider<Predicate<SnsPushMessage>> predicateProvider;

  private final Provider<SnsNotificationReceivedReporter> displayedReporterProvider;

  public SnsNotificationPresenter_Factory(Provider<NotificationManager> serviceProvider, Provider<SnsNotificationDecorator> decoratorProvider, Provider<Predicate<SnsPushMessage>> predicateProvider, Provider<SnsNotificationReceivedReporter> displayedReporterProvider) {
    this.serviceProvider = serviceProvider;
    this.decoratorProvider = decoratorProvider;
    this.predicateProvider = predicateProvider;
    this.displayedReporterProvider = displayedReporterProvider;
  }

  /**
   * This factory keeps no instance, so whether the same manager, decorator or reporter comes back
   * on each call depends only on the providers it was given.
   */
  @Override
  public SnsNotificationPresenter get() {
    return newInstance(serviceProvider.get(), decoratorProvider.get(), predicateProvider.get(), displayedReporterProvider.get());
  }

  public static SnsNotificationPresenter_Factory create(Provider<NotificationManager> serviceProvider, Provider<SnsNotificationDecorator> decoratorProvider, Provider<Predicate<SnsPushMessage>> predicateProvider, Provider<SnsNotificationReceivedReporter> displayedReporterProvider) {
    return new SnsNotificationPresenter_Factory(serviceProvider, decoratorProvider, predicateProvider, displayedReporterProvider);
  }

  public static SnsNotificationPresenter newInstance(NotificationManager service, SnsNotificationDecorator decorator, Predicate<SnsPushMessage> predicate, SnsNotificationReceivedReporter displayedReporter) {
    return new SnsNotificationPresenter(service, decorator, predicate, displayedReporter);
  }
}
