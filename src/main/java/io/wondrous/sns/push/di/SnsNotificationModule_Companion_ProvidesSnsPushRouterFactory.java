/*
 * Builds the push message consumer from six dependencies: where taps lead, the notification
 * callback, the push handlers, a notification builder factory, a logger and a Context. The
 * constructor and create() only keep the providers, and nothing is resolved until get(). Each
 * get() resolves all six providers and passes their values to the static providesSnsPushRouter.
 * That method forwards them to SnsNotificationModule.Companion and rejects a null result, so a
 * call with ready values skips the providers entirely.
 */
package io.wondrous.sns.push.di;

import android.content.Context;

import androidx.annotation.Nullable;

import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.push.SnsPushHandler;
import io.wondrous.sns.push.notification.SnsNotificationCallback;
import io.wondrous.sns.push.router.SnsPushDestinationAdapter;
import io.wondrous.sns.push.router.SnsPushMessageConsumer;
import io.wondrous.sns.push.router.SnsPushNotificationBuilderFactory;

import java.util.Collection;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the router that consumes push messages through the companion module. The builder's
 * handlers may be absent.
 */
@SuppressWarnings("unchecked")
public final class SnsNotificationModule_Companion_ProvidesSnsPushRouterFactory implements Factory<SnsPushMessageConsumer> {
  private final Provider<SnsPushDestinationAdapter> destinationsProvider;

  private final Provider<SnsNotificationCallback> presenterProvider;

  /**
   * The wildcard accepts a provider of any collection whose elements are SnsPushHandler subtypes;
   * the cast in providesSnsPushRouter narrows it to Collection<SnsPushHandler>.
   */
  private final Provider<? extends Collection<? extends SnsPushHandler>> handlersProvider;

  private final Provider<? extends SnsPushNotificationBuilderFactory> notificationBuilderFactoryProvider;

  private final Provider<SnsLogger> loggerProvider;

  private final Provider<Context> contextProvider;

  public SnsNotificationModule_Companion_ProvidesSnsPushRouterFactory(
      Provider<SnsPushDestinationAdapter> destinationsProvider,
      Provider<SnsNotificationCallback> presenterProvider,
      Provider<? extends Collection<? extends SnsPushHandler>> handlersProvider,
      Provider<? extends SnsPushNotificationBuilderFactory> notificationBuilderFactoryProvider,
      Provider<SnsLogger> loggerProvider, Provider<Context> contextProvider) {
    this.destinationsProvider = destinationsProvider;
    this.presenterProvider = presenterProvider;
    this.handlersProvider = handlersProvider;
    this.notificationBuilderFactoryProvider = notificationBuilderFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are asked in declaration order,
   * and a provider that throws stops the ones after it from being asked.
   */
  @Override
  public SnsPushMessageConsumer get() {
    return providesSnsPushRouter(destinationsProvider.get(), presenterProvider.get(), handlersProvider.get(), notificationBuilderFactoryProvider.get(), loggerProvider.get(), contextProvider.get());
  }

  public static SnsNotificationModule_Companion_ProvidesSnsPushRouterFactory create(
      Provider<SnsPushDestinationAdapter> destinationsProvider,
      Provider<SnsNotificationCallback> presenterProvider,
      Provider<? extends Collection<? extends SnsPushHandler>> handlersProvider,
      Provider<? extends SnsPushNotificationBuilderFactory> notificationBuilderFactoryProvider,
      Provider<SnsLogger> loggerProvider, Provider<Context> contextProvider) {
    return new SnsNotificationModule_Companion_ProvidesSnsPushRouterFactory(destinationsProvider, presenterProvider, handlersProvider, notificationBuilderFactoryProvider, loggerProvider, contextProvider);
  }

  public static SnsPushMessageConsumer providesSnsPushRouter(SnsPushDestinationAdapter destinations,
      SnsNotificationCallback presenter, @Nullable Collection<? extends SnsPushHandler> handlers,
      SnsPushNotificationBuilderFactory notificationBuilderFactory, SnsLogger logger,
      Context context) {
    // Generics are erased, so the unchecked cast changes nothing at runtime, and a null handlers
    // collection stays null. checkNotNullFromProvides throws NullPointerException if the module
    // method returns null.
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesSnsPushRouter(destinations, presenter, (Collection<SnsPushHandler>) handlers, notificationBuilderFactory, logger, context));
  }
}
