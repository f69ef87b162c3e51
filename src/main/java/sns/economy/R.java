package sns.economy;

import androidx.annotation.StringRes;

public final class R {
    private R() { }

    public static final class string {
        @StringRes
        public static final int sns_currency_recharge_product_catalog_purchase_error = 2132019482;
        @StringRes
        public static final int sns_currency_recharge_product_catalog_unavailable_tokenized_currency_error = 2132019483;
        @StringRes
        public static final int sns_credits = 2132019477;

        private string() { }
    }
}
