/*
 * Supplies a SingleItemCache.Factory that needs no inputs, by calling
 * ParseDataModule.providesSingleCacheFactory. Because the factory holds no state, create hands out
 * one shared instance instead of building a new one.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.repo.SingleItemCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesSingleCacheFactoryFactory implements Factory {
  public static SingleItemCache.Factory providesSingleCacheFactory() {
    return (SingleItemCache.Factory) Preconditions.checkNotNull(ParseDataModule.providesSingleCacheFactory());
  }

  @Override
  public SingleItemCache.Factory get() {
    return providesSingleCacheFactory();
  }

  public static ParseDataModule_ProvidesSingleCacheFactoryFactory create() {
    return InstanceHolder.instance();
  }

  /**
   * The holder class is initialized only when instance() first runs. JVM class initialization
   * creates INSTANCE once, even with concurrent callers, and every create() returns that object.
   */
  private static final class InstanceHolder {
    private static final ParseDataModule_ProvidesSingleCacheFactoryFactory INSTANCE = new ParseDataModule_ProvidesSingleCacheFactoryFactory();

    static ParseDataModule_ProvidesSingleCacheFactoryFactory instance() {
      return INSTANCE;
    }
  }
}
