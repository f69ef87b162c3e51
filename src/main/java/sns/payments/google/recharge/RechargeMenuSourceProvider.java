/*
 * Dagger factory for IRechargeMenuSource, kept as one lazily created shared instance. Each get
 * asks GooglePaymentsListModule for a source and rejects null.
 */
package sns.payments.google.recharge;

import io.wondrous.sns.economy.IRechargeMenuSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RechargeMenuSourceProvider implements Factory {
  @Override
  public IRechargeMenuSource get() {
    return provideRechargeMenuSource();
  }

  public static RechargeMenuSourceProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  public static IRechargeMenuSource provideRechargeMenuSource() {
    return Preconditions.checkNotNullFromProvides(GooglePaymentsListModule.INSTANCE.providesSource());
  }

  /**
   * The holder class creates the instance on the first getInstance call, and class initialization
   * ensures it is created only once.
   */
  private static final class InstanceHolder {
    private static final RechargeMenuSourceProvider INSTANCE = new RechargeMenuSourceProvider();

    static RechargeMenuSourceProvider getInstance() {
      return INSTANCE;
    }
  }
}
