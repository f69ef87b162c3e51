package com.nhaarman.supertooltips;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int bg_tooltip_padding_bottom = 2131165324;
        public static final int bg_tooltip_padding_left = 2131165325;
        public static final int bg_tooltip_padding_right = 2131165326;
        public static final int bg_tooltip_padding_top = 2131165327;
        public static final int bg_tooltip_pointer_padding_bottom = 2131165328;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int quickcontact_drop_shadow = 2131232186;
        public static final int tooltip_arrow_down = 2131233787;
        public static final int tooltip_arrow_up = 2131233788;
        public static final int tooltip_bottom_frame = 2131233789;
        public static final int tooltip_top_frame = 2131233792;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tooltip_bottomframe;
        public static final int tooltip_contentholder;
        public static final int tooltip_contenttv;
        public static final int tooltip_pointer_down;
        public static final int tooltip_pointer_up;
        public static final int tooltip_shadow;
        public static final int tooltip_topframe;

        static {
            tooltip_bottomframe = 2131366928;
            tooltip_contentholder = 2131366929;
            tooltip_contenttv = 2131366930;
            tooltip_pointer_down = 2131366931;
            tooltip_pointer_up = 2131366932;
            tooltip_shadow = 2131366933;
            tooltip_topframe = 2131366934;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int tooltip;

        static {
            tooltip = 2131559774;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2132017411;

        private string() {
        }
    }
}
