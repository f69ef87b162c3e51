/*
 * Dagger factory that supplies an SnsClock. Both get and the static providesSnsClock return the
 * module's clock after passing it through SnsClocks.wrap. create returns one shared factory
 * instance.
 */
package io.wondrous.sns.verification.badge;

import dagger.internal.Factory;

import io.wondrous.sns.util.SnsClock;
import unnamed.SnsClocks;

public final class VerificationBadgeIntroModule_ProvidesSnsClockFactory
    implements Factory<SnsClock> {

  @Override
  public SnsClock get() {
    return providesSnsClock();
  }

  public static VerificationBadgeIntroModule_ProvidesSnsClockFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsClock providesSnsClock() {
    return SnsClocks.wrap(VerificationBadgeIntroModule.providesSnsClock());
  }

  /**
   * The JVM initializes this holder class on first use, so the single instance is created when
   * create is first called.
   */
  private static final class InstanceHolder {
    private static final VerificationBadgeIntroModule_ProvidesSnsClockFactory INSTANCE =
        new VerificationBadgeIntroModule_ProvidesSnsClockFactory();
  }
}
