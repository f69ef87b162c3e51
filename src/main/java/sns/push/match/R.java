package sns.push.match;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int sns_push_match_streak_channel = 2132020831;
        public static final int sns_push_new_likes_channel = 2132020832;
        public static final int sns_push_new_match_channel = 2132020833;

        private string() {
        }
    }
}
