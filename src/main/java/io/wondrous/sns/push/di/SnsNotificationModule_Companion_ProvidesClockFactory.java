/*
 * Supplies the SnsClock from SnsNotificationModule.Companion.providesClock, failing through
 * checkNotNullFromProvides if that returns null. The factory has no state, so create hands out the
 * one instance held in InstanceHolder, which is created when that nested class is first loaded.
 */
package io.wondrous.sns.push.di;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsNotificationModule_Companion_ProvidesClockFactory implements Factory {
  public static SnsNotificationModule_Companion_ProvidesClockFactory create() {
    return InstanceHolder.getInstance();
  }

  public static SnsClock providesClock() {
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesClock());
  }

  @Override
  public SnsClock get() {
    return providesClock();
  }

  private static final class InstanceHolder {
    private static final SnsNotificationModule_Companion_ProvidesClockFactory INSTANCE = new SnsNotificationModule_Companion_ProvidesClockFactory();

    static SnsNotificationModule_Companion_ProvidesClockFactory getInstance() {
      return INSTANCE;
    }
  }
}
