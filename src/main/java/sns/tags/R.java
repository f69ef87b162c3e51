package sns.tags;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int snsStreamerTagsTheme;

        static {
            snsStreamerTagsTheme = 2130774739;
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int sns_tag_choice_chip_background_color = 2131101470;
        public static final int sns_tag_choice_chip_text_color = 2131101471;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sns_tag_chip_grid_spacing;
        public static final int sns_tag_image_grid_spacing;
        public static final int sns_tag_image_height = 2131167180;
        public static final int sns_tag_image_width = 2131167181;
        public static final int sns_tag_modal_collection_header_bottom_margin = 2131167182;
        public static final int sns_tag_modal_horizontal_margin = 2131167183;
        public static final int sns_tag_modal_title_top_margin = 2131167184;
        public static final int sns_tag_modal_toolbar_counter_padding = 2131167185;

        static {
            sns_tag_chip_grid_spacing = 2131167178;
            sns_tag_image_grid_spacing = 2131167179;
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sns_ic_stream_tags = 2131233257;
        public static final int sns_streamer_tag_indicator_background = 2131233640;

        private drawable() {
        }
    }

    public static final class id {
        public static final int sns_tag_image;
        public static final int sns_tag_indicator;
        public static final int sns_tags_done;
        public static final int sns_tags_main_title;
        public static final int sns_tags_rv;
        public static final int sns_tags_rv_image;
        public static final int sns_tags_subtitle;
        public static final int sns_toolbar;
        public static final int tag;
        public static final int textinput_counter;

        static {
            sns_tag_image = 2131366501;
            sns_tag_indicator = 2131366502;
            sns_tags_done = 2131366503;
            sns_tags_main_title = 2131366504;
            sns_tags_rv = 2131366505;
            sns_tags_rv_image = 2131366506;
            sns_tags_subtitle = 2131366507;
            sns_toolbar = 2131366530;
            tag = 2131366822;
            textinput_counter = 2131366881;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_active_tag_item;
        public static final int sns_selected_tag_item;
        public static final int sns_tags_fragment;
        public static final int sns_tags_selection_image_item;
        public static final int sns_tags_selection_text_item;

        static {
            sns_active_tag_item = 2131558973;
            sns_selected_tag_item = 2131559596;
            sns_tags_fragment = 2131559686;
            sns_tags_selection_image_item = 2131559687;
            sns_tags_selection_text_item = 2131559688;
        }

        private layout() {
        }
    }

    public static final class menu {
        public static final int sns_select_tags = 2131689509;

        private menu() {
        }
    }

    public static final class string {
        public static final int sns_add_stream_tag_title = 2132019081;
        public static final int sns_image_tag_header_title = 2132019848;
        public static final int sns_selected_tag_count;
        public static final int sns_tags_title = 2132021199;
        public static final int sns_text_tag_header_title = 2132021203;

        static {
            sns_selected_tag_count = 2132020992;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int Sns_Tags = 2132085386;
        public static final int Sns_Tags_ChipGroup = 2132085390;
        public static final int Sns_Tags_Chip_Action = 2132085387;
        public static final int Sns_Tags_Chip_Action_Vpaas = 2132085388;
        public static final int Sns_Tags_Chip_Choice_Vpaas = 2132085389;
        public static final int Sns_Tags_Image_Shape = 2132085391;
        public static final int Sns_Tags_TextAppearance_Done_Vpaas = 2132085392;
        public static final int Sns_Tags_ThemeOverlay;
        public static final int Sns_Tags_ThemeOverlay_Vpaas = 2132085394;

        static {
            Sns_Tags_ThemeOverlay = 2132085393;
        }

        private style() {
        }
    }
}
