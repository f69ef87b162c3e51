package com.selvetor.config.di;

import unnamed.Clock;
import unnamed.ml9;
import unnamed.r84;

/**
 * Has no state; one shared instance is created lazily through the holder class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnsClockProvider implements r84 {
  @Override
  public Clock get() {
    return provideSnsClock();
  }

  public static SnsClockProvider create() {
    return InstanceHolder.INSTANCE;
  }

  // Calls the module on every invocation. Any sharing of the Clock depends on how the caller wraps
  // this provider.
  public static Clock provideSnsClock() {
    return ml9.e(TmgConfigModule.Companion.providesSnsClock());
  }

  private static final class InstanceHolder {
    static final SnsClockProvider INSTANCE = new SnsClockProvider();
  }
}
