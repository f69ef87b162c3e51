/*
 * Supplies the recharge menu source for the Sirm content from SirmContentModule and throws
 * NullPointerException on a null result; get() simply delegates to the static method.
 */
package sns.payments.offers.sirm;

import io.wondrous.sns.economy.RechargeMenuSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SirmRechargeMenuSourceFactory implements Factory<RechargeMenuSource> {
  @Override
  public RechargeMenuSource get() {
    return rechargeMenuSource();
  }

  /**
   * Every call returns the one shared instance, which holds no state.
   */
  public static SirmRechargeMenuSourceFactory create() {
    return SirmRechargeMenuSourceFactory.InstanceHolder.INSTANCE;
  }

  public static RechargeMenuSource rechargeMenuSource() {
    return Preconditions.checkNotNullFromProvides(SirmContentModule.INSTANCE.providesSource());
  }

  /**
   * The JVM builds INSTANCE the first time this holder class is used.
   */
  private static final class InstanceHolder {
    private static final SirmRechargeMenuSourceFactory INSTANCE = new SirmRechargeMenuSourceFactory();
  }
}
