package sns.match.boost.data;

public final class R {
    public static final class id {
        public static final int sns_match_boost_stats_card_view_type = 2131365490;

        private id() {
        }
    }

    private R() {
    }
}
