/*
 * Supplies the recharge menu source for the modal content from ModalContentModule and throws
 * NullPointerException on a null result; get() simply delegates to the static method.
 */
package sns.payments.offers.modal;

import io.wondrous.sns.economy.RechargeMenuSource;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ModalRechargeMenuSourceFactory implements Factory<RechargeMenuSource> {
  @Override
  public RechargeMenuSource get() {
    return rechargeMenuSource();
  }

  /**
   * Every call returns the one shared instance, which holds no state.
   */
  public static ModalRechargeMenuSourceFactory create() {
    return ModalRechargeMenuSourceFactory.InstanceHolder.INSTANCE;
  }

  public static RechargeMenuSource rechargeMenuSource() {
    return Preconditions.checkNotNullFromProvides(ModalContentModule.INSTANCE.providesSource());
  }

  /**
   * The JVM builds INSTANCE the first time this holder class is used.
   */
  private static final class InstanceHolder {
    private static final ModalRechargeMenuSourceFactory INSTANCE = new ModalRechargeMenuSourceFactory();
  }
}
