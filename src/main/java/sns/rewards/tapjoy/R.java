package sns.rewards.tapjoy;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_bc_rewards_tapjoy = 2131231780;

        private drawable() {
        }
    }

    public static final class string {
        public static final int sns_rewards_tapjoy = 2132020943;

        private string() {
        }
    }
}
