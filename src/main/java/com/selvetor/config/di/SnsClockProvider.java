package com.selvetor.config.di;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Has no state; one shared instance is created lazily through the holder class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnsClockProvider implements Factory {
  @Override
  public SnsClock get() {
    return provideSnsClock();
  }

  public static SnsClockProvider create() {
    return InstanceHolder.INSTANCE;
  }

  // Calls the module on every invocation. Any sharing of the SnsClock depends on how the caller wraps
  // this provider.
  public static SnsClock provideSnsClock() {
    return Preconditions.checkNotNullFromProvides(TmgConfigModule.Companion.providesSnsClock());
  }

  private static final class InstanceHolder {
    static final SnsClockProvider INSTANCE = new SnsClockProvider();
  }
}
