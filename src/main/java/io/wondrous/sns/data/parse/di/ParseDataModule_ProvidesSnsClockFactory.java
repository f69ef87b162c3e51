/*
 * Supplies an SnsClock with no inputs through ParseDataModule.providesSnsClock. The factory holds
 * no state, so one shared instance is returned by every create().
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesSnsClockFactory implements Factory {
  public static SnsClock providesSnsClock() {
    return (SnsClock) Preconditions.checkNotNull(ParseDataModule.providesSnsClock());
  }

  @Override
  public SnsClock get() {
    // Every get() calls the module method again rather than reusing a SnsClock.
    return providesSnsClock();
  }

  public static ParseDataModule_ProvidesSnsClockFactory create() {
    return InstanceHolder.instance();
  }

  /**
   * INSTANCE is built when instance() is first called, and the JVM's class initialization makes
   * that happen exactly once.
   */
  private static final class InstanceHolder {
    private static final ParseDataModule_ProvidesSnsClockFactory INSTANCE = new ParseDataModule_ProvidesSnsClockFactory();

    static ParseDataModule_ProvidesSnsClockFactory instance() {
      return INSTANCE;
    }
  }
}
