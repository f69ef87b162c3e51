/*
 * Supplies the PurchaseFlowFragmentFactory from ProvideModule and throws NullPointerException on
 * null; it needs no inputs, and the component calls the static method instead of an instance.
 */
package sns.payments.purchase.flow.google;

import sns.payments.purchase.PurchaseFlowFragmentFactory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PurchaseFlowFragmentFactoryProvider implements Factory<PurchaseFlowFragmentFactory> {
  @Override
  public PurchaseFlowFragmentFactory get() {
    return purchaseFlowFragmentFactory();
  }

  public static PurchaseFlowFragmentFactory purchaseFlowFragmentFactory() {
    return Preconditions.checkNotNullFromProvides(GooglePurchaseFlowComponent.ProvideModule.INSTANCE.providesPurchaseFlowFragment());
  }
}
