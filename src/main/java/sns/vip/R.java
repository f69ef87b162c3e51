package sns.vip;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sns_non_vip_days_remaining = 2131365844;
        public static final int sns_non_vip_end_range = 2131365845;
        public static final int sns_non_vip_header_become = 2131365846;
        public static final int sns_non_vip_header_vip = 2131365847;
        public static final int sns_non_vip_progress_container = 2131365848;
        public static final int sns_non_vip_progress_label = 2131365849;
        public static final int sns_non_vip_segmented_progress_view = 2131365850;
        public static final int sns_non_vip_settings_header_container = 2131365851;
        public static final int sns_non_vip_start_range = 2131365852;
        public static final int sns_non_vip_time_remaining_countdown = 2131365853;
        public static final int sns_non_vip_your_progress = 2131365854;
        public static final int sns_recharge_vip_badge_rank = 2131366112;
        public static final int sns_recharge_vip_container = 2131366113;
        public static final int sns_recharge_vip_progress_bar = 2131366114;
        public static final int sns_recharge_vip_progress_bar_label = 2131366115;
        public static final int sns_recharge_vip_progress_remaining = 2131366116;
        public static final int sns_recharge_vip_time_remaining_countdown = 2131366117;
        public static final int sns_vip_badge_info_text = 2131366672;
        public static final int sns_vip_header_badge_rank_image = 2131366673;
        public static final int sns_vip_header_badge_rank_text = 2131366674;
        public static final int sns_vip_header_expiration_text = 2131366675;
        public static final int sns_vip_progress_container = 2131366676;
        public static final int sns_vip_progress_label = 2131366677;
        public static final int sns_vip_progress_remaining = 2131366678;
        public static final int sns_vip_progress_title = 2131366679;
        public static final int sns_vip_segmented_progress_bar = 2131366680;
        public static final int sns_vip_settings_badge_switch = 2131366681;
        public static final int sns_vip_settings_contact_support = 2131366682;
        public static final int sns_vip_settings_entrance_switch = 2131366683;
        public static final int sns_vip_settings_fragment_container = 2131366684;
        public static final int sns_vip_settings_header_badge_rank_container = 2131366685;
        public static final int sns_vip_settings_info = 2131366686;
        public static final int sns_vip_settings_progress_bar = 2131366687;
        public static final int sns_vip_settings_top_level_content_container = 2131366688;
        public static final int sns_vip_time_remaining_countdown = 2131366689;
        public static final int sns_vip_ui_disabled = 2131366690;
        public static final int sns_vip_upsell_benefits_text = 2131366691;
        public static final int sns_vip_upsell_benefits_text_dash_view = 2131366692;
        public static final int sns_vip_upsell_buy_currency_btn = 2131366693;
        public static final int sns_vip_upsell_close_btn = 2131366694;
        public static final int sns_vip_upsell_container = 2131366695;
        public static final int sns_vip_upsell_header_bg_image = 2131366696;
        public static final int sns_vip_upsell_header_rank_image = 2131366697;
        public static final int sns_vip_upsell_header_rank_text = 2131366698;
        public static final int sns_vip_upsell_info_btn = 2131366699;
        public static final int sns_vip_upsell_message_text = 2131366700;
        public static final int sns_vip_upsell_message_title = 2131366701;
        public static final int sns_vip_upsell_non_vip_header_text = 2131366702;
        public static final int sns_vip_upsell_progress_bar = 2131366703;
        public static final int sns_vip_upsell_progress_label = 2131366704;
        public static final int sns_vip_upsell_root_view = 2131366705;
        public static final int sns_vip_upsell_segmented_progress_view = 2131366706;
        public static final int sns_vip_upsell_unlock_barrier = 2131366707;
        public static final int sns_vip_upsell_unlockables_rv = 2131366708;
        public static final int vip_badge_awarded_info_text = 2131367041;
        public static final int vip_badge_continue_btn = 2131367042;
        public static final int vip_badge_dash_separator = 2131367043;
        public static final int vip_badge_info_link = 2131367044;
        public static final int vip_badge_settings_btn = 2131367045;
        public static final int vip_badge_unlock_barrier = 2131367046;
        public static final int vip_badge_unlock_item = 2131367047;
        public static final int vip_badge_unlock_text = 2131367048;
        public static final int vip_badge_unlock_text_dash = 2131367049;
        public static final int vip_badge_value = 2131367050;
        public static final int vip_badge_value_confetti_background = 2131367051;
        public static final int vip_header_badges_img = 2131367052;
        public static final int vip_header_balloons_background = 2131367053;
        public static final int vip_header_text = 2131367054;
        public static final int vip_unlockables_rv = 2131367055;

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_vip_notification_dialog_fragment = 2131559739;
        public static final int sns_vip_progress_panel_fragment = 2131559741;
        public static final int sns_vip_settings_dialog = 2131559742;
        public static final int sns_vip_settings_menu = 2131559743;
        public static final int sns_vip_unlockable_item = 2131559744;
        public static final int sns_vip_upsell_dialog_fragment = 2131559745;

        private layout() {
        }
    }
}
