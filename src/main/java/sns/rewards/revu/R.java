package sns.rewards.revu;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_bc_rewards_revu = 2131231779;

        private drawable() {
        }
    }

    public static final class string {
        public static final int sns_rewards_revu = 2132020942;

        private string() {
        }
    }
}
