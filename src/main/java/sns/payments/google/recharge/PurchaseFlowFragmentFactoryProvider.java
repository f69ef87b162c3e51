/*
 * Static helper that asks the recharge module to derive a PurchaseFlowFragmentFactory from a
 * GooglePurchaseFlowComponent, throwing NullPointerException when the module returns null.
 */
package sns.payments.google.recharge;

import sns.payments.purchase.PurchaseFlowFragmentFactory;
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PurchaseFlowFragmentFactoryProvider implements Factory {
  public static PurchaseFlowFragmentFactory providePurchaseFlowFragmentFactory(
      GooglePurchaseFlowComponent googlePurchaseFlowComponent) {
    return Preconditions.checkNotNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.provides(googlePurchaseFlowComponent));
  }
}
