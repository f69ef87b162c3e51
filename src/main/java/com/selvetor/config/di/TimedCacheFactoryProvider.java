/*
 * Produces a TimedCache.Factory by reading an SnsClock from the injected provider and passing it
 * to the module's companion function, throwing if the module returns null. get reads the clock
 * again on every call. In DaggerTmgConfigComponent both this factory and the clock provider are
 * wrapped in DoubleCheck.
 */
package com.selvetor.config.di;

import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimedCacheFactoryProvider implements Factory {
  private final Provider<SnsClock> clockProvider;

  public TimedCacheFactoryProvider(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public TimedCache.Factory get() {
    return provideTimedCacheFactory(clockProvider.get());
  }

  public static TimedCacheFactoryProvider create(Provider<SnsClock> clockProvider) {
    return new TimedCacheFactoryProvider(clockProvider);
  }

  // Static entry point taking a ready SnsClock, for callers that already hold one.
  public static TimedCache.Factory provideTimedCacheFactory(SnsClock clock) {
    return Preconditions.checkNotNullFromProvides(TmgConfigModule.Companion.providesTimedCacheFactory(clock));
  }
}
