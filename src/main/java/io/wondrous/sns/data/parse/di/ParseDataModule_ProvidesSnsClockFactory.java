package io.wondrous.sns.data.parse.di;

import unnamed.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory has no inputs, and create() always returns the same instance.
 */
public final class ParseDataModule_ProvidesSnsClockFactory implements Factory {
  public static Clock providesSnsClock() {
    return (Clock) Preconditions.checkNotNull(ParseDataModule.providesSnsClock());
  }

  @Override
  public Clock get() {
    // Every get() calls the module method again rather than reusing a Clock.
    return providesSnsClock();
  }

  public static ParseDataModule_ProvidesSnsClockFactory create() {
    return InstanceHolder.instance();
  }

  private static final class InstanceHolder {
    private static final ParseDataModule_ProvidesSnsClockFactory INSTANCE = new ParseDataModule_ProvidesSnsClockFactory();

    static ParseDataModule_ProvidesSnsClockFactory instance() {
      return INSTANCE;
    }
  }
}
