package sns.challenges;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int sns_claim_prize_pulse = 2130837543;
        public static final int sns_claim_prize_reward = 2130837544;

        private animator() {
        }
    }

    public static final class array {
        public static final int sns_challenges_info_description = 2130903067;

        private array() {
        }
    }

    public static final class attr {
        public static final int snsChallengeViewStyle = 2130773617;
        public static final int snsChallengesBottomSheetTheme = 2130773621;
        public static final int snsChallengesChallengeCompletedTheme = 2130773623;
        public static final int snsChallengesEmptySpecificStyle = 2130773624;
        public static final int snsChallengesErrorGenericStyle = 2130773625;
        public static final int snsChallengesErrorNetworkStyle = 2130773626;
        public static final int snsChallengesInfoTheme = 2130773627;
        public static final int snsChallengesListTheme = 2130773628;
        public static final int snsChallengesOnboardingTheme = 2130773629;
        public static final int snsChallengesProgressChangedTheme = 2130773630;
        public static final int snsChallengesTheme = 2130773631;
        public static final int snsClaimPrizeViewStyle = 2130773676;
        public static final int snsProgressBarBackgroundColor = 2130774492;
        public static final int snsProgressBarCompletedBackgroundColor = 2130774493;
        public static final int snsProgressBarCompletedEndColor = 2130774494;
        public static final int snsProgressBarCompletedStartColor = 2130774495;
        public static final int snsProgressBarCompletedStrokeColor = 2130774496;
        public static final int snsProgressBarEndColor = 2130774497;
        public static final int snsProgressBarStartColor = 2130774498;
        public static final int snsProgressBarStrokeColor = 2130774499;
        public static final int tooltipStyle = 2130775166;

        private attr() {
        }
    }

    public static final class color {
        public static final int sns_challenges_battles_left_color_end = 2131100916;
        public static final int sns_challenges_battles_left_color_start = 2131100917;
        public static final int sns_challenges_battles_left_stroke_color = 2131100918;
        public static final int sns_challenges_battles_right_color_end = 2131100919;
        public static final int sns_challenges_battles_right_color_start = 2131100920;
        public static final int sns_challenges_battles_right_stroke_color = 2131100921;
        public static final int sns_challenges_claim_prize_btn_end_color = 2131100922;
        public static final int sns_challenges_claim_prize_btn_start_color = 2131100923;
        public static final int sns_challenges_claim_prize_reward_color = 2131100924;
        public static final int sns_challenges_info_description_color = 2131100925;
        public static final int sns_challenges_item_blur_color = 2131100926;
        public static final int sns_challenges_live_placement_color_end = 2131100927;
        public static final int sns_challenges_live_placement_color_start = 2131100928;
        public static final int sns_challenges_live_placement_stroke_color_center = 2131100929;
        public static final int sns_challenges_live_placement_stroke_color_start = 2131100930;
        public static final int sns_challenges_onboarding_overlay_color = 2131100931;
        public static final int sns_challenges_onboarding_title_color = 2131100932;
        public static final int sns_challenges_progress_bar_background_color_dark = 2131100933;
        public static final int sns_challenges_progress_bar_background_color_light = 2131100934;
        public static final int sns_challenges_progress_bar_end_color = 2131100935;
        public static final int sns_challenges_progress_bar_end_color_completed = 2131100936;
        public static final int sns_challenges_progress_bar_start_color = 2131100937;
        public static final int sns_challenges_progress_bar_start_color_completed = 2131100938;
        public static final int sns_challenges_progress_bar_stroke_color_dark = 2131100939;
        public static final int sns_challenges_progress_bar_stroke_color_light = 2131100940;
        public static final int sns_challenges_reward_quantity_background = 2131100941;
        public static final int sns_challenges_reward_quantity_text_color = 2131100942;
        public static final int sns_challenges_reward_tooltip_background = 2131100943;
        public static final int sns_challenges_text_color_tertiary = 2131100944;
        public static final int sns_info_button_color_dark = 2131101109;
        public static final int sns_info_button_color_light = 2131101110;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sns_challenge_view_corner_radius = 2131166535;
        public static final int sns_challenge_view_elevation = 2131166536;
        public static final int sns_challenge_view_elevation_half = 2131166537;
        public static final int sns_challenges_completed_toast_offset = 2131166538;
        public static final int sns_challenges_live_placement_border_width = 2131166539;
        public static final int sns_challenges_live_placement_size = 2131166540;
        public static final int sns_challenges_onboarding_close_battle_margin_end = 2131166541;
        public static final int sns_challenges_onboarding_close_battle_margin_top = 2131166542;
        public static final int sns_challenges_onboarding_close_broadcast_changed_margin_end = 2131166543;
        public static final int sns_challenges_onboarding_close_broadcast_changed_margin_top = 2131166544;
        public static final int sns_challenges_onboarding_close_margin_default = 2131166545;
        public static final int sns_challenges_onboarding_content_view_margin_bottom = 2131166546;
        public static final int sns_challenges_onboarding_erase_radius = 2131166547;
        public static final int sns_challenges_progress_bar_corner_radius = 2131166548;
        public static final int sns_challenges_progress_bar_elevation = 2131166549;
        public static final int sns_challenges_progress_bar_stroke_width = 2131166550;
        public static final int sns_challenges_progress_toast_offset = 2131166551;
        public static final int sns_challenges_recycler_view_item_decoration_space = 2131166552;
        public static final int sns_challenges_reward_quantity_corner_radius = 2131166553;
        public static final int sns_challenges_reward_quantity_elevation = 2131166554;
        public static final int sns_challenges_reward_tooltip_margin_bottom = 2131166555;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sns_challenge_view_progress_bar_selector = 2131232571;
        public static final int sns_challenges_green_button_bg = 2131232572;
        public static final int sns_challenges_ic_info = 2131232573;
        public static final int sns_challenges_info_divider = 2131232574;
        public static final int sns_challenges_live_placement = 2131232575;
        public static final int sns_challenges_onboarding_arrow = 2131232576;
        public static final int sns_challenges_progress_bar = 2131232577;
        public static final int sns_challenges_progress_bar_completed = 2131232578;
        public static final int sns_ic_challenge_completed = 2131232857;
        public static final int sns_ic_challenges_32dp_white = 2131232860;
        public static final int sns_ic_challenges_empty = 2131232861;
        public static final int sns_ic_challenges_with_shadow = 2131232862;

        private drawable() {
        }
    }

    public static final class id {
        public static final int arrow = 2131362147;
        public static final int arrow_space_start = 2131362148;
        public static final int challenge_completed_challenge_view = 2131362352;
        public static final int challenge_completed_claim_prize_view = 2131362353;
        public static final int challenge_item_view = 2131362354;
        public static final int challenge_view_complete = 2131362355;
        public static final int challenge_view_left_guideline = 2131362356;
        public static final int challenge_view_progress = 2131362357;
        public static final int challenge_view_progress_bar = 2131362358;
        public static final int challenge_view_remaining_time = 2131362359;
        public static final int challenge_view_remaining_time_layout = 2131362360;
        public static final int challenge_view_reward_image = 2131362361;
        public static final int challenge_view_reward_quantity = 2131362362;
        public static final int challenge_view_reward_quantity_space = 2131362363;
        public static final int challenge_view_right_guideline = 2131362364;
        public static final int challenge_view_root = 2131362365;
        public static final int challenge_view_sparkles_left = 2131362366;
        public static final int challenge_view_sparkles_right = 2131362367;
        public static final int challenge_view_title = 2131362368;
        public static final int challenges_fragment_container = 2131362371;
        public static final int challenges_info_button = 2131362372;
        public static final int challenges_info_description_container = 2131362373;
        public static final int challenges_info_image = 2131362374;
        public static final int challenges_info_title = 2131362375;
        public static final int challenges_main_info_button = 2131362376;
        public static final int challenges_main_multi_state_view = 2131362377;
        public static final int challenges_main_title = 2131362378;
        public static final int challenges_onboarding = 2131362379;
        public static final int challenges_onboarding_container = 2131362380;
        public static final int challenges_progress_changed_toast_view = 2131362381;
        public static final int challenges_streamer_info_container = 2131362382;
        public static final int claim_prize_view_claim = 2131362505;
        public static final int claim_prize_view_reward_confetti = 2131362506;
        public static final int claim_prize_view_reward_image = 2131362507;
        public static final int claim_prize_view_reward_layout = 2131362508;
        public static final int claim_prize_view_reward_quantity = 2131362509;
        public static final int close = 2131362517;
        public static final int close_anchor_battle = 2131362520;
        public static final int close_anchor_default = 2131362521;
        public static final int close_anchor_next_date = 2131362522;
        public static final int close_area_view = 2131362523;
        public static final int dismiss_outside = 2131362698;
        public static final int guideline_x = 2131363008;
        public static final int guideline_y = 2131363009;
        public static final int progressBarStroke = 2131364081;
        public static final int sns_challenges_claim_prize_view = 2131364899;
        public static final int sns_challenges_completed_toast_view = 2131364900;
        public static final int sns_challenges_recycler_view = 2131364901;
        public static final int sns_empty_view = 2131365069;
        public static final int subtitle = 2131366797;
        public static final int tempSubtitle = 2131366842;
        public static final int title = 2131366901;

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_challenge_view = 2131559098;
        public static final int sns_challenges_bottom_sheet_dialog_fragment = 2131559099;
        public static final int sns_challenges_completed_toast_fragment = 2131559100;
        public static final int sns_challenges_content_layout = 2131559101;
        public static final int sns_challenges_empty_generic = 2131559102;
        public static final int sns_challenges_empty_specific = 2131559103;
        public static final int sns_challenges_error_generic = 2131559104;
        public static final int sns_challenges_error_network = 2131559105;
        public static final int sns_challenges_fragment = 2131559106;
        public static final int sns_challenges_info_fragment = 2131559107;
        public static final int sns_challenges_info_fragment_description_item = 2131559108;
        public static final int sns_challenges_item = 2131559109;
        public static final int sns_challenges_onboarding_dialog_fragment = 2131559110;
        public static final int sns_challenges_progress_changed_toast_fragment = 2131559111;
        public static final int sns_claim_prize_view = 2131559127;

        private layout() {
        }
    }

    public static final class string {
        public static final int sns_challenges = 2132019384;
        public static final int sns_challenges_claim = 2132019385;
        public static final int sns_challenges_claim_prize = 2132019386;
        public static final int sns_challenges_complete_the_challenge = 2132019387;
        public static final int sns_challenges_empty = 2132019388;
        public static final int sns_challenges_lets_open_the_extras = 2132019389;
        public static final int sns_challenges_maintenance = 2132019390;
        public static final int sns_challenges_menu = 2132019391;
        public static final int sns_challenges_new_feature_challenges = 2132019392;
        public static final int sns_challenges_once_you_have_completed_a_challenge = 2132019393;
        public static final int sns_challenges_open_your_challenges = 2132019394;
        public static final int sns_challenges_prize_claimed = 2132019395;
        public static final int sns_challenges_progress = 2132019396;
        public static final int sns_challenges_reward_amount = 2132019397;
        public static final int sns_challenges_reward_plus = 2132019398;
        public static final int sns_challenges_reward_quantity = 2132019399;
        public static final int sns_challenges_reward_tooltip = 2132019400;
        public static final int sns_challenges_support_the_streamer = 2132019401;
        public static final int sns_challenges_time_left_days = 2132019402;
        public static final int sns_challenges_time_left_hours = 2132019403;
        public static final int sns_challenges_time_left_hours_and_minutes = 2132019404;
        public static final int sns_challenges_time_left_minutes = 2132019405;
        public static final int sns_challenges_time_left_seconds = 2132019406;
        public static final int sns_challenges_try_more_challenges = 2132019407;
        public static final int sns_challenges_view_challenges = 2132019408;
        public static final int sns_challenges_what_are_challenges = 2132019409;
        public static final int sns_challenges_will_refresh_often = 2132019410;
        public static final int sns_challenges_win_prizes = 2132019411;
        public static final int sns_user_challenges = 2132021262;
        public static final int sns_user_challenges_empty = 2132021263;

        private string() {
        }
    }

    public static final class style {
        public static final int Sns_Challenges = 2132083901;
        public static final int Sns_Challenges_BottomSheet = 2132083902;
        public static final int Sns_Challenges_BottomSheet_DialogTheme = 2132083903;
        public static final int Sns_Challenges_BottomSheet_TextAppearance_Vpaas_Subtitle2 = 2132083904;
        public static final int Sns_Challenges_BottomSheet_ThemeOverlay = 2132083905;
        public static final int Sns_Challenges_BottomSheet_ThemeOverlay_Vpaas = 2132083906;
        public static final int Sns_Challenges_ChallengeCompleted = 2132083907;
        public static final int Sns_Challenges_ChallengeCompleted_DialogTheme = 2132083908;
        public static final int Sns_Challenges_ChallengeCompleted_ThemeOverlay = 2132083909;
        public static final int Sns_Challenges_ChallengeView_ProgressBar = 2132083910;
        public static final int Sns_Challenges_ChallengeView_RewardBadgeStyle = 2132083911;
        public static final int Sns_Challenges_ChallengeView_RewardBadgeStyle_Vpaas = 2132083912;
        public static final int Sns_Challenges_ChallengeView_RewardBadgeThemeOverlay = 2132083913;
        public static final int Sns_Challenges_ChallengeView_RewardTooltipStyle = 2132083914;
        public static final int Sns_Challenges_ChallengeViewStyle = 2132083915;
        public static final int Sns_Challenges_ChallengeViewStyle_Light = 2132083916;
        public static final int Sns_Challenges_ChallengeViewStyle_Vpaas = 2132083917;
        public static final int Sns_Challenges_ChallengeViewStyle_Vpaas_Light = 2132083918;
        public static final int Sns_Challenges_ClaimPrizeView_Button = 2132083919;
        public static final int Sns_Challenges_ClaimPrizeView_Button_Material = 2132083920;
        public static final int Sns_Challenges_ClaimPrizeViewStyle = 2132083921;
        public static final int Sns_Challenges_ClaimPrizeViewStyle_Vpaas = 2132083922;
        public static final int Sns_Challenges_Info = 2132083923;
        public static final int Sns_Challenges_Info_DialogTheme = 2132083924;
        public static final int Sns_Challenges_Info_TextAppearance_Vpaas_Body2 = 2132083925;
        public static final int Sns_Challenges_Info_TextAppearance_Vpaas_Headline5 = 2132083926;
        public static final int Sns_Challenges_Info_ThemeOverlay = 2132083927;
        public static final int Sns_Challenges_Info_ThemeOverlay_Vpaas = 2132083928;
        public static final int Sns_Challenges_List = 2132083929;
        public static final int Sns_Challenges_List_TextAppearance_Vpaas_Headline5 = 2132083930;
        public static final int Sns_Challenges_List_ThemeOverlay = 2132083931;
        public static final int Sns_Challenges_List_ThemeOverlay_Light = 2132083932;
        public static final int Sns_Challenges_List_ThemeOverlay_Vpaas = 2132083933;
        public static final int Sns_Challenges_List_ThemeOverlay_Vpaas_Light = 2132083934;
        public static final int Sns_Challenges_Onboarding = 2132083935;
        public static final int Sns_Challenges_Onboarding_DialogTheme = 2132083936;
        public static final int Sns_Challenges_Onboarding_TextAppearance_Vpaas_Headline5 = 2132083937;
        public static final int Sns_Challenges_Onboarding_ThemeOverlay = 2132083938;
        public static final int Sns_Challenges_Onboarding_ThemeOverlay_Vpaas = 2132083939;
        public static final int Sns_Challenges_ProgressChanged = 2132083940;
        public static final int Sns_Challenges_ProgressChanged_DialogTheme = 2132083941;
        public static final int Sns_Challenges_ProgressChanged_ThemeOverlay = 2132083942;
        public static final int Sns_Challenges_TextAppearance_Vpaas_Caption = 2132083943;
        public static final int Sns_Challenges_TextAppearance_Vpaas_Headline4 = 2132083944;
        public static final int Sns_Challenges_TextAppearance_Vpaas_Overline = 2132083945;
        public static final int Sns_Challenges_TextAppearance_Vpaas_Subtitle1 = 2132083946;
        public static final int Sns_Challenges_TextAppearance_Vpaas_Subtitle2 = 2132083947;
        public static final int Sns_Challenges_ThemeOverlay = 2132083948;
        public static final int Sns_Challenges_ThemeOverlay_Light = 2132083949;
        public static final int Sns_Challenges_ThemeOverlay_Vpaas = 2132083950;
        public static final int Sns_Challenges_ThemeOverlay_Vpaas_Light = 2132083951;
        public static final int Sns_EmptyView_Challenges = 2132084158;
        public static final int Sns_EmptyView_Challenges_Specific = 2132084159;
        public static final int Sns_EmptyView_Challenges_Vpaas = 2132084160;
        public static final int Sns_Error_Maintenance_Challenges = 2132084221;
        public static final int Sns_Error_NoConnection_Challenges = 2132084252;
        public static final int Sns_MultiStateView_Challenges = 2132084856;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ChallengeView = {2130774492, 2130774493, 2130774494, 2130774495, 2130774496, 2130774497, 2130774498, 2130774499, 2130775166};
        public static final int ChallengeView_snsProgressBarBackgroundColor = 0;
        public static final int ChallengeView_snsProgressBarCompletedBackgroundColor = 1;
        public static final int ChallengeView_snsProgressBarCompletedEndColor = 2;
        public static final int ChallengeView_snsProgressBarCompletedStartColor = 3;
        public static final int ChallengeView_snsProgressBarCompletedStrokeColor = 4;
        public static final int ChallengeView_snsProgressBarEndColor = 5;
        public static final int ChallengeView_snsProgressBarStartColor = 6;
        public static final int ChallengeView_snsProgressBarStrokeColor = 7;
        public static final int ChallengeView_tooltipStyle = 8;

        private styleable() {
        }
    }
}
