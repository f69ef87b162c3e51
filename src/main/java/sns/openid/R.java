package sns.openid;

public final class R {

    public static final class id {
        public static final int indeterminateBar = 2131363191;

        public static final int webView = 2131367060;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_layout = 2131558571;

        private layout() {
        }
    }

    private R() {
    }
}
