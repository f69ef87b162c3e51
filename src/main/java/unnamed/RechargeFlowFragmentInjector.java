/*
 * Static setters that write each injected member into a RechargeFlowFragment field without checks;
 * two of the fields are not named like their methods.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.theme.SnsTheme;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.purchase.PurchaseFlowFragmentFactory;
import sns.payments.recharge.RechargeFlowFragment;

/**
 * Writes the injected members into a {@link RechargeFlowFragment}.
 */
public final class RechargeFlowFragmentInjector {

    /**
     * Never instantiated.
     */
    private RechargeFlowFragmentInjector() {
    }

    public static void injectImageLoader(RechargeFlowFragment instance, SnsImageLoader value) {
        instance.imageLoader = value;
    }

    public static void injectPurchaseFlowFactory(RechargeFlowFragment instance, PurchaseFlowFragmentFactory value) {
        instance.purchaseFlowFactory = value;
    }

    /**
     * Writes the theme into rechargeTheme, not into a field called theme.
     */
    public static void injectTheme(RechargeFlowFragment instance, SnsTheme value) {
        instance.rechargeTheme = value;
    }

    /**
     * Stores the use case's Factory, not a use case itself, in productUpdatesFactory.
     */
    public static void injectPaymentProductUpdates(RechargeFlowFragment instance, PaymentProductUpdatesUseCase.Factory value) {
        instance.productUpdatesFactory = value;
    }
}
