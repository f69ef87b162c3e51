package sns.currency.host.info;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int sns_currency_earn_app_currency_title = 2132019478;
        public static final int sns_currency_recharge_button_title = 2132019481;
    }
}
