/*
 * Supplies the recharge menu source for the in-stream icon from InStreamIconModule and throws
 * NullPointerException on a null result; get() and the static method give the same value.
 */
package sns.payments.offers.icon;

import io.wondrous.sns.economy.RechargeMenuSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class InStreamIconRechargeMenuSourceFactory implements Factory<RechargeMenuSource> {
  @Override
  public RechargeMenuSource get() {
    return rechargeMenuSource();
  }

  /**
   * Every call returns the one shared instance, which is safe to share because it holds no state.
   */
  public static InStreamIconRechargeMenuSourceFactory create() {
    return InStreamIconRechargeMenuSourceFactory.InstanceHolder.INSTANCE;
  }

  public static RechargeMenuSource rechargeMenuSource() {
    return Preconditions.checkNotNullFromProvides(InStreamIconModule.INSTANCE.providesSource());
  }

  /**
   * The JVM builds INSTANCE the first time this holder class is used, which is the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final InStreamIconRechargeMenuSourceFactory INSTANCE = new InStreamIconRechargeMenuSourceFactory();
  }
}
