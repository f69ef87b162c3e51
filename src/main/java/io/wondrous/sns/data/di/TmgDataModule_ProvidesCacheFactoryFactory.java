package io.wondrous.sns.data.di;

import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() resolves the SnsClock and passes it into the TimedCache.Factory built by the module.
 * Nothing is kept between calls.
 */
public final class TmgDataModule_ProvidesCacheFactoryFactory implements Factory {
  private final Provider<SnsClock> clockProvider;

  public TmgDataModule_ProvidesCacheFactoryFactory(Provider<SnsClock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public TimedCache.Factory get() {
    return providesCacheFactory(clockProvider.get());
  }

  public static TmgDataModule_ProvidesCacheFactoryFactory create(Provider<SnsClock> clockProvider) {
    return new TmgDataModule_ProvidesCacheFactoryFactory(clockProvider);
  }

  /**
   * Static, so a caller holding a SnsClock gets the same checkNotNull path without a factory
   * instance.
   */
  public static TimedCache.Factory providesCacheFactory(SnsClock clock) {
    return (TimedCache.Factory) Preconditions.checkNotNull(TmgDataModule.providesCacheFactory(clock));
  }
}
