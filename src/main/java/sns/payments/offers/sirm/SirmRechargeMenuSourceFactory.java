package sns.payments.offers.sirm;

import io.wondrous.sns.economy.RechargeMenuSource;

import unnamed.NonNullChecker;
import unnamed.Factory;

public final class SirmRechargeMenuSourceFactory implements Factory<RechargeMenuSource> {
  @Override
  public RechargeMenuSource get() {
    return rechargeMenuSource();
  }

  /**
   * Every call returns the same instance. The holder class is initialized once, on first use.
   */
  public static SirmRechargeMenuSourceFactory create() {
    return SirmRechargeMenuSourceFactory.InstanceHolder.INSTANCE;
  }

  public static RechargeMenuSource rechargeMenuSource() {
    return NonNullChecker.checkNotNullFromProvides(SirmContentModule.INSTANCE.providesSource());
  }

  private static final class InstanceHolder {
    private static final SirmRechargeMenuSourceFactory INSTANCE = new SirmRechargeMenuSourceFactory();
  }
}
