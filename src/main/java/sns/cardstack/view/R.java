package sns.cardstack.view;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int canSwipeLastCard = 2130772193;
        public static final int horizontalSwipeEnabled = 2130772724;
        public static final int maxAngle = 2130773013;
        public static final int scaleInterval = 2130773332;
        public static final int swipeThreshold = 2130774982;
        public static final int verticalSwipeEnabled = 2130775219;
        public static final int visibleCount = 2130775227;

        private attr() {
        }
    }

    public static final class color {
        public static final int sns_match_like_overlay_background = 2131101209;
        public static final int sns_match_pass_overlay_background = 2131101210;

        private color() {
        }
    }

    public static final class styleable {
        public static final int CardStackView_canSwipeLastCard = 0;
        public static final int CardStackView_horizontalSwipeEnabled = 1;
        public static final int CardStackView_maxAngle = 2;
        public static final int CardStackView_scaleInterval = 3;
        public static final int CardStackView_swipeThreshold = 4;
        public static final int CardStackView_verticalSwipeEnabled = 5;
        public static final int CardStackView_visibleCount = 6;
        public static final int[] CardStackView = {
                2130772193,
                2130772724,
                2130773013,
                2130773332,
                2130774982,
                2130775219,
                2130775227
        };

        private styleable() {
        }
    }
}
