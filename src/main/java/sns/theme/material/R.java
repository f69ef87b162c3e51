package sns.theme.material;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int sns_material_list_divider = 2131101214;
        public static final int sns_material_list_item_primary = 2131101215;
        public static final int sns_material_list_item_secondary = 2131101216;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sns_material_divider_emphasis = 2131166877;
        public static final int sns_material_divider_thickness = 2131166878;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sns_material_list_divider = 2131233432;

        private drawable() {
        }
    }

    public static final class id {
        public static final int sns_list_item_icon;
        public static final int sns_list_item_subtitle;
        public static final int sns_list_item_title;

        static {
            sns_list_item_icon = 2131365384;
            sns_list_item_subtitle = 2131365385;
            sns_list_item_title = 2131365386;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_material_list_item_two_lines_single;

        static {
            sns_material_list_item_two_lines_single = 2131559425;
        }

        private layout() {
        }
    }

    public static final class style {
        public static final int Sns_MaterialThemeOverlay;

        static {
            Sns_MaterialThemeOverlay = 2132084809;
        }

        private style() {
        }
    }
}
