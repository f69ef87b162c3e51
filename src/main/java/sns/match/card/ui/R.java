package sns.match.card.ui;

public final class R {

    public static final class attr {
        public static final int snsMatchCardStyle = 2130774142;

        public static final int snsMatchCardTheme = 2130774143;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int sns_match_game_card_corner_radius = 2131166865;

        public static final int sns_match_game_card_horizontal_spacing = 2131166867;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Sns_MatchCard = 2132084797;

        public static final int Sns_MatchCard_Card = 2132084798;

        public static final int Sns_MatchCard_ThemeOverlay = 2132084799;

        private style() {
        }
    }

    private R() {
    }
}
