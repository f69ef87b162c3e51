/*
 * Creates a NetworkOnMainThreadInterceptor around an SnsLogger read from the held provider. get
 * fetches the logger and calls newInstance, which invokes the constructor directly, so each call
 * yields a separate interceptor.
 */
package io.wondrous.sns.api.tmg.internal;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkOnMainThreadInterceptor_Factory implements Factory {
  private final Provider<SnsLogger> loggerProvider;

  public NetworkOnMainThreadInterceptor_Factory(Provider<SnsLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static NetworkOnMainThreadInterceptor_Factory create(Provider<SnsLogger> loggerProvider) {
    return new NetworkOnMainThreadInterceptor_Factory(loggerProvider);
  }

  /**
   * A constructor call cannot return null in Java, so unlike the module-backed factories there is
   * no checkNotNull here.
   */
  public static NetworkOnMainThreadInterceptor newInstance(SnsLogger logger) {
    return new NetworkOnMainThreadInterceptor(logger);
  }

  @Override
  public NetworkOnMainThreadInterceptor get() {
    return newInstance(loggerProvider.get());
  }
}
