package com.selvetor.config.di;

import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import unnamed.Clock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Reads the clock only when get() runs, not when the provider is created.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimedCacheFactoryProvider implements Factory {
  private final Provider<Clock> clockProvider;

  public TimedCacheFactoryProvider(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public TimedCache.Factory get() {
    return provideTimedCacheFactory(clockProvider.get());
  }

  public static TimedCacheFactoryProvider create(Provider<Clock> clockProvider) {
    return new TimedCacheFactoryProvider(clockProvider);
  }

  // Static entry point taking a ready Clock, for callers that already hold one.
  public static TimedCache.Factory provideTimedCacheFactory(Clock clock) {
    return Preconditions.checkNotNullFromProvides(TmgConfigModule.Companion.providesTimedCacheFactory(clock));
  }
}
