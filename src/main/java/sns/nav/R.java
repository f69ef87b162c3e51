package sns.nav;

public final class R {

    public static final class id {
        public static final int empty_nav = 2131362795;

        public static final int noop = 2131363709;

        private id() {
        }
    }

    public static final class navigation {
        public static final int empty = 2131820544;

        private navigation() {
        }
    }

    private R() {
    }
}
