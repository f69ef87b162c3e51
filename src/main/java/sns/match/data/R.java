package sns.match.data;

public final class R {

    public static final class id {
        public static final int sns_match_candidate_view_type = 2131365495;

        public static final int sns_match_expand_search_card_id = 2131365506;

        public static final int sns_match_expand_search_card_view_type = 2131365508;

        public static final int sns_match_learning_card_id = 2131365519;

        public static final int sns_match_learning_card_view_type = 2131365523;

        public static final int sns_match_learning_complete_card_id = 2131365525;

        public static final int sns_match_learning_complete_card_view_type = 2131365529;

        public static final int sns_match_out_of_swipes_card_id = 2131365581;

        public static final int sns_match_out_of_swipes_card_view_type = 2131365585;

        private id() {
        }
    }

    private R() {
    }
}
