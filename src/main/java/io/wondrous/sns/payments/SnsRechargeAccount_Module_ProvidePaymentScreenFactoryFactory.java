/*
 * Supplies PaymentScreen.Factory through SnsRechargeAccount.Module.providePaymentScreenFactory, a
 * method that needs no dependencies. Because of that, one shared instance of this class is kept in
 * a nested holder and returned by every create() call.
 */
package io.wondrous.sns.payments;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsRechargeAccount_Module_ProvidePaymentScreenFactoryFactory implements Factory<PaymentScreen.Factory> {
  /**
   * JVM class initialization runs this holder's initializer once, on first access from create(),
   * so every later call returns the same object.
   */
  private static final class InstanceHolder {
    private static final SnsRechargeAccount_Module_ProvidePaymentScreenFactoryFactory INSTANCE = new SnsRechargeAccount_Module_ProvidePaymentScreenFactoryFactory();
  }

  @Override
  public PaymentScreen.Factory get() {
    // Only this wrapper is shared; each get() still receives a new DefaultPaymentScreenFactory
    // from the module.
    return providePaymentScreenFactory();
  }

  public static SnsRechargeAccount_Module_ProvidePaymentScreenFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentScreen.Factory providePaymentScreenFactory() {
    return Preconditions.checkNotNullFromProvides(SnsRechargeAccount.Module.providePaymentScreenFactory());
  }
}
