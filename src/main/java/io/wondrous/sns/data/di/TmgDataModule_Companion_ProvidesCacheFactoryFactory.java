/*
 * get() takes a clock from the provider, and the static providesCacheFactory hands it to the
 * module. A null result is rejected with NullPointerException.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TimedCache.Factory, which is a factory type and not a cache. The module builds it
 * from the injected SnsClock.
 */
public final class TmgDataModule_Companion_ProvidesCacheFactoryFactory
    implements Factory<TimedCache.Factory> {
  /**
   * Asked once per get(); the factory keeps no clock of its own.
   */
  private final Provider<SnsClock> clockProvider;

  public TmgDataModule_Companion_ProvidesCacheFactoryFactory(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public TimedCache.Factory get() {
    return providesCacheFactory(clockProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesCacheFactoryFactory create(
      Provider<SnsClock> clockProvider) {
    return new TmgDataModule_Companion_ProvidesCacheFactoryFactory(clockProvider);
  }

  public static TimedCache.Factory providesCacheFactory(SnsClock clock) {
    // A NullPointerException here means the module returned null for the cache factory.
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesCacheFactory(clock));
  }
}
