/*
 * Dagger factory with no inputs whose get() returns the CacheHolder from the Belranix module's
 * providesEventLogging, throwing NullPointerException if that is null.
 */
package com.belranix.android.di;

import unnamed.CacheHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventLoggingFactory implements Factory {
  @Override
  public CacheHolder get() {
    return provideEventLogging();
  }

  public static EventLoggingFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static CacheHolder provideEventLogging() {
    return Preconditions.checkNotNull(BelranixModule.Companion.providesEventLogging());
  }

  /**
   * One shared factory, created when create() first loads this class.
   */
  private static final class SingletonHolder {
    private static final EventLoggingFactory INSTANCE = new EventLoggingFactory();
  }
}
