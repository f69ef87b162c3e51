package sns.profile.roadblock;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int sns_profile_roadblock_dialog_fragment = 2131559561;

        private layout() {
        }
    }

    public static final class id {
        public static final int sns_roadblock_fragment_container = 2131366248;

        private id() {
        }
    }

    public static final class attr {
        public static final int snsProfileRoadblockTheme = 2130774484;

        private attr() {
        }
    }

    public static final class style {
        public static final int Theme_vPaaS_ProfileRoadblock = 2132086060;

        private style() {
        }
    }

    public static final class dimen {
        public static final int sns_roadblock_window_corner_radius = 2131167059;

        private dimen() {
        }
    }

}
