/*
 * Wraps ParseDataModule.providesCacheFactory so that a TimedCache.Factory can be requested through
 * get(). The clock is read from clockProvider on every request, so results from different calls
 * can rest on different clocks if the provider returns different ones.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TimedCache.Factory built from the SnsClock that clockProvider gives.
 */
public final class ParseDataModule_ProvidesCacheFactoryFactory implements Factory {
  private final Provider<SnsClock> clockProvider;

  public ParseDataModule_ProvidesCacheFactoryFactory(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static TimedCache.Factory providesCacheFactory(SnsClock clock) {
    // If the module returns null, Preconditions.checkNotNull throws NullPointerException instead
    // of handing null to the caller.
    return (TimedCache.Factory) Preconditions.checkNotNull(ParseDataModule.providesCacheFactory(clock));
  }

  @Override
  public TimedCache.Factory get() {
    return providesCacheFactory(clockProvider.get());
  }

  public static ParseDataModule_ProvidesCacheFactoryFactory create(Provider<SnsClock> clockProvider) {
    return new ParseDataModule_ProvidesCacheFactoryFactory(clockProvider);
  }
}
