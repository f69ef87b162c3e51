package sns.payments.google.recharge;

import sns.payments.purchase.PurchaseFlowFragmentFactory;
import sns.payments.purchase.flow.google.GooglePurchaseFlowComponent;

import unnamed.Factory;
import unnamed.NonNullChecker;

public abstract class PurchaseFlowFragmentFactoryProvider implements Factory {
  public static PurchaseFlowFragmentFactory providePurchaseFlowFragmentFactory(
      GooglePurchaseFlowComponent googlePurchaseFlowComponent) {
    // Binds one fragment factory to the given purchase flow component. A null result from the
    // module is rejected.
    return NonNullChecker.requireNonNullFromProvides(GoogleRechargeComponent.ProvideModule.INSTANCE.provides(googlePurchaseFlowComponent));
  }
}
