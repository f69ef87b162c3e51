package sns.live.subs;

import android.content.Context;

import sns.payments.purchase.PurchaseFlowFragmentFactory;

import unnamed.NonNullChecker;
import unnamed.Factory;

/**
 * Abstract, so never instantiated; only the static method is used, and its result passes
 * NonNullChecker.checkNotNull.
 */
public abstract class PurchaseFlowFragmentFactoryProvider implements Factory {
    public static PurchaseFlowFragmentFactory providePurchaseFlowFragmentFactory(Context context) {
        return (PurchaseFlowFragmentFactory) NonNullChecker.checkNotNull(StreamerSubscriptionModule.providesPurchaseFlowFragmentFactory(context));
    }
}
