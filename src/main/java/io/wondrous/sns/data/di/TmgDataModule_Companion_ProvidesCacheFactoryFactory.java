package io.wondrous.sns.data.di;

import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import unnamed.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TimedCache.Factory, which is a factory type and not a cache. The module builds it
 * from the injected Clock.
 */
public final class TmgDataModule_Companion_ProvidesCacheFactoryFactory
    implements Factory<TimedCache.Factory> {
  private final Provider<Clock> clockProvider;

  public TmgDataModule_Companion_ProvidesCacheFactoryFactory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  /**
   * The clock is resolved on each call.
   */
  @Override
  public TimedCache.Factory get() {
    return providesCacheFactory(clockProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesCacheFactoryFactory create(
      Provider<Clock> clockProvider) {
    return new TmgDataModule_Companion_ProvidesCacheFactoryFactory(clockProvider);
  }

  public static TimedCache.Factory providesCacheFactory(Clock clock) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesCacheFactory(clock));
  }
}
