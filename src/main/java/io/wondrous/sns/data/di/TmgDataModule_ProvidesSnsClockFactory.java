package io.wondrous.sns.data.di;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The factory has no inputs, so a single shared instance is handed out. Each get() still asks the
 * module for the SnsClock.
 */
public final class TmgDataModule_ProvidesSnsClockFactory implements Factory {
  @Override
  public SnsClock get() {
    return providesSnsClock();
  }

  public static TmgDataModule_ProvidesSnsClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsClock providesSnsClock() {
    return (SnsClock) Preconditions.checkNotNull(TmgDataModule.providesSnsClock());
  }

  /**
   * Initialized on the first create() call, and the JVM runs it only once.
   */
  private static final class InstanceHolder {
    private static final TmgDataModule_ProvidesSnsClockFactory INSTANCE = new TmgDataModule_ProvidesSnsClockFactory();
  }
}
