package io.wondrous.sns.data.di;

import unnamed.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory has no inputs, so a single shared instance is handed out. Each get() still asks the
 * module for the Clock.
 */
public final class TmgDataModule_ProvidesSnsClockFactory implements Factory {
  @Override
  public Clock get() {
    return providesSnsClock();
  }

  public static TmgDataModule_ProvidesSnsClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock providesSnsClock() {
    return (Clock) Preconditions.checkNotNull(TmgDataModule.providesSnsClock());
  }

  /**
   * Initialized on the first create() call, and the JVM runs it only once.
   */
  private static final class InstanceHolder {
    private static final TmgDataModule_ProvidesSnsClockFactory INSTANCE = new TmgDataModule_ProvidesSnsClockFactory();
  }
}
