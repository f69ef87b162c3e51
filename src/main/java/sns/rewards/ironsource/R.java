package sns.rewards.ironsource;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_bc_rewards_ironsource = 2131231778;

        private drawable() {
        }
    }

    public static final class string {
        public static final int sns_rewards_ironsource = 2132020941;

        private string() {
        }
    }
}
