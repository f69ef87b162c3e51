/*
 * Creates the push notification builder factory from a Context and a clock. The constructor and
 * create() keep only the providers, and each get() resolves both and hands them to newInstance,
 * which calls the constructor.
 */
package io.wondrous.sns.push.router;

import android.content.Context;
import io.wondrous.sns.util.SnsClock;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for SnsPushNotificationBuilderFactoryImpl; each get() builds a new builder factory.
 */
public final class SnsPushNotificationBuilderFactoryImpl_Factory implements Factory<SnsPushNotificationBuilderFactoryImpl> {
  private final Provider<Context> contextProvider;

  /**
   * The clock comes in as an injected SnsClock rather than a direct read of the system time, so
   * the builder factory reads time through whatever implementation is bound.
   */
  private final Provider<SnsClock> clockProvider;

  public SnsPushNotificationBuilderFactoryImpl_Factory(Provider<Context> contextProvider, Provider<SnsClock> clockProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SnsPushNotificationBuilderFactoryImpl get() {
    // The factory caches nothing, so two get() calls yield two builder factories, even when the
    // providers hand back the same context and clock.
    return newInstance(contextProvider.get(), clockProvider.get());
  }

  public static SnsPushNotificationBuilderFactoryImpl_Factory create(Provider<Context> contextProvider, Provider<SnsClock> clockProvider) {
    return new SnsPushNotificationBuilderFactoryImpl_Factory(contextProvider, clockProvider);
  }

  public static SnsPushNotificationBuilderFactoryImpl newInstance(Context context, SnsClock clock) {
    return new SnsPushNotificationBuilderFactoryImpl(context, clock);
  }
}
