package sns.cashreward;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sns_webui = 2131366710;

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_fragment_cashreward = 2131559189;

        private layout() {
        }
    }

    public static final class string {
        public static final int sns_cash_reward_url_error_unknown = 2132019382;

        private string() {
        }
    }
}
