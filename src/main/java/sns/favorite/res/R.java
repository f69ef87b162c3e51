package sns.favorite.res;

public final class R {

    private R() {
    }

    public static final class attr {

        public static final int snsFavoriteTheme = 2130773809;

        public static final int snsFavoriteNotificationsTheme = 2130773807;
        public static final int snsFavoriteNotificationsThemeOverlay = 2130773808;
        public static final int snsFanTheme = 2130773783;

        public static final int snsFanBlastHeaderStyle = 2130773781;
        public static final int snsFanBlastHeaderThemeOverlay = 2130773782;
        public static final int snsNagCardCloseIconStyle = 2130774282;
        public static final int snsNagCardContainerStyle = 2130774283;
        public static final int snsNagCardIconStyle = 2130774284;

        public static final int snsFavoriteChipStyle = 2130773804;
        public static final int snsFavoriteColor = 2130773805;
        public static final int snsFavoriteNotificationsNagCardStyle = 2130773806;

        private attr() {
        }
    }

    public static final class color {
        public static final int sns_favorite_bg_checked_pressed = 2131101044;
        public static final int sns_favorite_bg_normal = 2131101045;
        public static final int sns_favorite_bg_pressed = 2131101046;
        public static final int sns_favorite_bg_checked_normal = 2131101043;
        public static final int sns_icon_fans_dark = 2131101106;
        public static final int sns_favorite_surface = 2131101053;
        public static final int sns_banner_fans_container_dark = 2131100783;
        public static final int sns_banner_fans_label_dark = 2131100784;
        public static final int sns_favorite_yellow = 2131101054;
        public static final int sns_favorite_nag_banner_bg = 2131101051;
        public static final int sns_favorite_nag_banner_arrow_tint = 2131101050;
        public static final int sns_favorite_nag_banner_close_button_tint = 2131101052;
        public static final int sns_favorite_fab_bg_tint = 2131101048;
        public static final int sns_favorite_fab_icon_tint = 2131101049;

        private color() {
        }
    }

    public static final class drawable {

        public static final int sns_ic_fan_blast_24dp = 2131232940;
        public static final int sns_empty_favorites_notifications = 2131232679;
        public static final int sns_favorite_toggle = 2131232709;
        public static final int sns_battles_follow_off = 2131232392;
        public static final int sns_ic_favorite_unchecked = 2131232946;
        public static final int sns_battles_follow_toggle = 2131232393;
        public static final int sns_ic_star_outline_36dp = 2131233236;
        public static final int sns_chip_state_list_favorite = 2131232631;
        public static final int sns_fan_blast_bg = 2131232702;
        public static final int sns_broadcast_follow_off = 2131232531;
        public static final int sns_broadcast_follow_on = 2131232533;
        public static final int sns_ic_favorite_9dp = 2131232942;
        public static final int sns_ic_favorite_checked = 2131232943;
        public static final int sns_favorite_nag_card_bg = 2131232707;
        public static final int sns_broadcast_follow_off_gray = 2131232532;
        public static final int sns_broadcast_follow_toggle = 2131232534;

        public static final int sns_ic_broadcast_notifications_off = 2131232851;
        public static final int sns_ic_profile_notifications_off = 2131233184;

        public static final int sns_ic_star_24dp = 2131233232;

        private drawable() {
        }
    }

    public static final class string {

        public static final int sns_favorite_notifications_off_state_screen_title = 2132019564;
        public static final int sns_favorite_remove = 2132019570;

        public static final int sns_push_notifications_confirmation_dialog_turn_off_title = 2132020835;

        public static final int sns_push_notifications_nag_card_title = 2132020845;
        public static final int sns_push_notifications_confirmation_dialog_turn_on_title = 2132020836;
        public static final int sns_push_notifications_nag_card_message_2 = 2132020843;
        public static final int sns_push_notifications_menu_turn_on_notifications = 2132020841;
        public static final int sns_push_notifications_following_icon_tooltip = 2132020838;
        public static final int sns_favorite_notifications_toast_message = 2132019568;

        public static final int sns_push_notifications_menu_turn_off_notifications = 2132020840;
        public static final int sns_push_notifications_following_icon_disabled_tooltip = 2132020837;
        public static final int sns_favorite = 2132019561;

        public static final int sns_push_notifications_nag_card_message = 2132020842;
        public static final int sns_push_notifications_confirmation_dialog_message = 2132020834;
        public static final int sns_push_notifications_nag_card_title_2 = 2132020846;
        public static final int sns_push_notifications_following_menu_tooltip = 2132020839;
        public static final int sns_favorite_notifications_profile_snackbar_turned_on = 2132019567;

        public static final int sns_push_notifications_nag_card_title_3 = 2132020847;

        public static final int sns_push_notifications_nag_card_message_3 = 2132020844;
        public static final int sns_favorite_notifications_off_state_screen_message_2 = 2132019563;
        public static final int sns_favorite_notifications_profile_overflow_menu_disabled = 2132019565;

        public static final int sns_favorite_notifications_turned_on = 2132019569;
        public static final int sns_favorite_notifications_off_state_screen_message_1 = 2132019562;
        public static final int sns_favorite_notifications_profile_overflow_menu_enabled = 2132019566;

        private string() {
        }
    }

    public static final class style {
        public static final int Sns_FanTheme = 2132084288;
        public static final int Sns_Chips_Action_Favorite = 2132083998;

        public static final int Sns_FanBlastHeader = 2132084285;

        public static final int Sns_Favorite_Notifications_NagCard_Tab = 2132084297;
        public static final int Sns_Button_FollowHeader = 2132083822;
        public static final int Sns_FanBlastThemeOverlay = 2132084287;
        public static final int SnsFavorite = 2132085691;
        public static final int Sns_Favorite_Notifications = 2132084295;

        public static final int Sns_Favorite_NotificationsTheme = 2132084299;
        public static final int Sns_Favorite_NotificationsTheme_Vpaas = 2132084300;

        public static final int Sns_Favorite_NagCard = 2132084290;
        public static final int Sns_FanBlastHeader_Light = 2132084286;
        public static final int Sns_Favorite_Notifications_TextAppearance_vPaaS_Headline5 = 2132084298;

        public static final int Sns_Favorite_NagCard_Icon = 2132084294;
        public static final int Sns_Favorite = 2132084289;
        public static final int Sns_Favorite_NagCard_Container_Tab = 2132084293;
        public static final int Sns_FavoriteTheme = 2132084305;
        public static final int SnsFavorite_FabLarge = 2132085692;
        public static final int Sns_Favorite_NagCard_CloseIcon = 2132084291;
        public static final int Sns_Favorite_NagCard_Container = 2132084292;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SnsFavoriteNagCard = {R.attr.snsNagCardCloseIconStyle, R.attr.snsNagCardContainerStyle, R.attr.snsNagCardIconStyle};

        public static final int SnsFavoriteNagCard_snsNagCardIconStyle = 2;
        public static final int SnsFavoriteNagCard_snsNagCardCloseIconStyle = 0;
        public static final int SnsFavoriteNagCard_snsNagCardContainerStyle = 1;

        private styleable() {
        }
    }
}
