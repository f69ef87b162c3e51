/*
 * Member injection for the purchase-currency activity: each static method writes one value
 * directly into a field of the given activity, replacing what was there.
 */
package unnamed;

import androidx.fragment.app.FragmentFactory;
import io.wondrous.sns.theme.SnsTheme;
import sns.payments.google.recharge.GooglePurchaseCurrencyActivity;

/**
 * Writes the injected members into a {@link GooglePurchaseCurrencyActivity}.
 */
public final class GooglePurchaseCurrencyInjector {

    /**
     * No instances; only the static methods are used.
     */
    private GooglePurchaseCurrencyInjector() {
    }

    public static void injectFragmentFactory(GooglePurchaseCurrencyActivity instance, FragmentFactory value) {
        instance.fragmentFactory = value;
    }

    public static void injectSnsTheme(GooglePurchaseCurrencyActivity instance, SnsTheme value) {
        instance.snsTheme = value;
    }
}
