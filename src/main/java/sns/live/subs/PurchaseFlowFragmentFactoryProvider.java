package sns.live.subs;

import android.content.Context;

import sns.payments.purchase.PurchaseFlowFragmentFactory;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Abstract, so never instantiated; only the static method is used, and its result passes
 * Preconditions.checkNotNull.
 */
public abstract class PurchaseFlowFragmentFactoryProvider implements Factory {
    public static PurchaseFlowFragmentFactory providePurchaseFlowFragmentFactory(Context context) {
        return (PurchaseFlowFragmentFactory) Preconditions.checkNotNull(StreamerSubscriptionModule.providesPurchaseFlowFragmentFactory(context));
    }
}
