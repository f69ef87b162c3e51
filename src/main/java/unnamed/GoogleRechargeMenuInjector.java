/*
 * Member injection for the Google recharge menu fragment: each static method writes one value
 * straight into a field of the given fragment, with no null check and no order between them, so
 * each field stays as it was until its method runs.
 */
package unnamed;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.theme.SnsTheme;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.google.recharge.GoogleRechargeMenuFragment;
import sns.payments.purchase.PurchaseFlowFragmentFactory;

/**
 * Writes the injected members into a {@link GoogleRechargeMenuFragment}.
 */
public final class GoogleRechargeMenuInjector {

    private GoogleRechargeMenuInjector() {
    }

    public static void injectImageLoader(GoogleRechargeMenuFragment instance, SnsImageLoader value) {
        instance.imageLoader = value;
    }

    /**
     * The theme goes into the field rechargeMenuTheme; the method name and the field name differ.
     */
    public static void injectSnsTheme(GoogleRechargeMenuFragment instance, SnsTheme value) {
        instance.rechargeMenuTheme = value;
    }

    public static void injectRechargeMenuSource(GoogleRechargeMenuFragment instance, RechargeMenuSource value) {
        instance.rechargeMenuSource = value;
    }

    public static void injectPurchaseFlowFactory(GoogleRechargeMenuFragment instance, PurchaseFlowFragmentFactory value) {
        instance.purchaseFlowFactory = value;
    }

    public static void injectPaymentProductUpdatesUseCase(GoogleRechargeMenuFragment instance, PaymentProductUpdatesUseCase value) {
        instance.paymentProductUpdatesUseCase = value;
    }
}
