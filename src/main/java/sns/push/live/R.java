package sns.push.live;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int sns_push_live_broadcast_body1 = 2132020818;
        public static final int sns_push_live_broadcast_body2 = 2132020819;
        public static final int sns_push_live_broadcast_body3 = 2132020820;
        public static final int sns_push_live_broadcast_body4 = 2132020821;
        public static final int sns_push_live_broadcast_body5 = 2132020822;
        public static final int sns_push_live_broadcast_body6 = 2132020823;
        public static final int sns_push_live_broadcast_body7 = 2132020824;
        public static final int sns_push_live_broadcast_body8 = 2132020825;
        public static final int sns_push_live_broadcast_body9 = 2132020826;
        public static final int sns_push_live_broadcast_title = 2132020827;
        public static final int sns_push_live_channel = 2132020828;
        public static final int sns_push_live_next_date_title = 2132020829;
        public static final int sns_push_live_next_guest_title = 2132020830;

        private string() {
        }
    }
}
