/*
 * Supplies SnsClock with no inputs. One stateless factory instance is shared, and it asks the
 * module for a clock on every get().
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesSnsClockFactory implements Factory<SnsClock> {
  @Override
  public SnsClock get() {
    return providesSnsClock();
  }

  public static TmgDataModule_Companion_ProvidesSnsClockFactory create() {
    // The holder class creates the single factory on first use, and JVM class initialization makes
    // that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module supplies the SnsClock, and the result passes through checkNotNull.
   */
  public static SnsClock providesSnsClock() {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesSnsClock());
  }

  private static final class InstanceHolder {
    private static final TmgDataModule_Companion_ProvidesSnsClockFactory INSTANCE = new TmgDataModule_Companion_ProvidesSnsClockFactory();
  }
}
