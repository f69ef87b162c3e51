package sns.payments.data.google;

public final class R {

    public static final class string {
        public static final int sns_price_per_period = 2132020369;

        private string() {
        }
    }

    private R() {
    }
}
