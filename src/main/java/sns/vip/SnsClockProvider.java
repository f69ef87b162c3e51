/*
 * Supplies an SnsClock to the dependency graph: each get() delegates to
 * VipModule.FragmentModule.providesSnsClock and throws if it returns null, and getInstance hands
 * out one shared provider for the view-model factories below.
 */
package sns.vip;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsClockProvider implements Factory<SnsClock> {
  @Override
  public SnsClock get() {
    return getSnsClock();
  }

  public static SnsClockProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SnsClock getSnsClock() {
    return (SnsClock) Preconditions.checkNotNullFromProvides(VipModule.FragmentModule.providesSnsClock());
  }

  // Holds the shared instance, created on first use.
  private static final class InstanceHolder {
    private static final SnsClockProvider INSTANCE = new SnsClockProvider();
  }
}
