package sns.rewards.fyber;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_bc_rewards_fyber = 2131231777;

        private drawable() {
        }
    }

    public static final class string {
        public static final int sns_rewards_fyber = 2132020940;

        private string() {
        }
    }
}
