package unnamed;

import sns.economy.currency.CurrencyNameProvider;
import sns.payments.purchase.flow.google.GooglePurchaseFlowFragment;
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowViewModel;

/**
 * Writes the injected members into a {@link GooglePurchaseFlowFragment}.
 */
public final class PurchaseFlowFragmentInjector {

    private PurchaseFlowFragmentInjector() {
    }

    public static void injectViewModel(GooglePurchaseFlowFragment instance, GooglePurchaseFlowViewModel value) {
        instance.viewModel = value;
    }

    public static void injectCurrencyNameProvider(GooglePurchaseFlowFragment instance, CurrencyNameProvider value) {
        instance.currencyName = value;
    }
}
