package sns.rewards;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int snsRewardsDisabledTextAppearance = 2130774552;
        public static final int snsRewardsEarnFreeCreditsTextAppearance = 2130774553;
        public static final int snsRewardsEarnTextAppearance = 2130774554;
        public static final int snsRewardsMenuTheme = 2130774555;

        private attr() {
        }
    }

    public static final class color {
        public static final int sns_gray_30 = 2131101093;
        public static final int sns_reward_gray = 2131101374;
        public static final int sns_reward_menu_disabled_gray = 2131101375;
        public static final int sns_reward_menu_divider_color = 2131101376;
        public static final int sns_reward_menu_green = 2131101377;
        public static final int sns_reward_menu_text_description_color = 2131101378;
        public static final int sns_reward_menu_yellow = 2131101379;
        public static final int sns_reward_white = 2131101380;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sns_reward_live_icon_height = 2131167053;
        public static final int sns_reward_menu_button_corner_radius = 2131167054;
        public static final int sns_reward_menu_earn_free_credits_space = 2131167055;
        public static final int sns_reward_menu_top_space = 2131167057;
        public static final int sns_reward_video_height = 2131167058;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_bc_earn_game = 2131231771;

        public static final int ic_bc_earn_more = 2131231772;

        public static final int ic_bc_earn_survey = 2131231773;

        public static final int ic_bc_earn_video = 2131231774;
        public static final int sns_ic_coin = 2131232882;
        public static final int sns_reward_menu_disabled_offer_bg = 2131233561;
        public static final int sns_reward_menu_enabled_offer_bg = 2131233562;
        public static final int sns_rewards_live = 2131233563;
        public static final int sns_side_menu_item_text_bg = 2131233615;

        private drawable() {
        }
    }

    public static final class string {
        public static final int sns_reward_menu_earn_text = 2132020922;
        public static final int sns_reward_menu_earn_up_to_text = 2132020923;
        public static final int sns_reward_menu_more_deals = 2132020924;
        public static final int sns_reward_menu_play_games = 2132020926;
        public static final int sns_reward_menu_surveys = 2132020927;
        public static final int sns_reward_menu_video = 2132020929;
        public static final int sns_vendor_label = 2132021269;
        public static final int sns_reward_menu_disabled = 2132020919;
        public static final int sns_reward_menu_more_options = 2132020925;
        public static final int sns_reward_menu_try_offers = 2132020928;

        private string() {
        }
    }

    public static final class style {
        public static final int Sns_RewardsMenu = 2132085200;
        public static final int Sns_RewardsMenu_BottomSheetDialog = 2132085201;
        public static final int Sns_RewardsMenu_DisabledTextAppearance = 2132085202;
        public static final int Sns_RewardsMenu_DisabledTextAppearance_Vpaas = 2132085203;
        public static final int Sns_RewardsMenu_EarnFreeCreditsTextAppearance = 2132085204;
        public static final int Sns_RewardsMenu_EarnFreeCreditsTextAppearance_Vpaas = 2132085205;
        public static final int Sns_RewardsMenu_EarnTextAppearance = 2132085206;
        public static final int Sns_RewardsMenu_EarnTextAppearance_Vpaas = 2132085207;
        public static final int Sns_RewardsMenu_TextAppearanceBody1_Vpaas = 2132085208;
        public static final int Sns_RewardsMenu_TextAppearanceBody2_Vpaas = 2132085209;
        public static final int Sns_RewardsMenu_Vpaas = 2132085210;

        private style() {
        }
    }
}
