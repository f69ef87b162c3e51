package sns.match;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}

		public static final int details_barrier_2 = 2131362671;
		public static final int matchBoostUpsell = 2131363393;
		public static final int matchGamePreferences = 2131363394;
		public static final int name = 2131363621;
		public static final int name_2 = 2131363623;
		public static final int name_barrier_2 = 2131363625;
		public static final int sns_likes_header_image = 2131365362;
		public static final int sns_likes_item_overlay_chat_button_arrow = 2131365370;
		public static final int sns_likes_item_overlay_chat_button_background = 2131365371;
		public static final int sns_likes_item_overlay_chat_button_image = 2131365372;
		public static final int sns_likes_item_overlay_chat_button_text = 2131365373;
		public static final int sns_likes_item_profile_name_layout = 2131365378;
		public static final int sns_likes_streak_dialog_image_background = 2131365383;
		public static final int sns_match_card_vertical_center = 2131365503;
		public static final int sns_match_expand_search_card_header = 2131365505;
		public static final int sns_match_game_learning_prompt_logo_background = 2131365511;
		public static final int sns_match_game_learning_prompt_logo_bottom_mask = 2131365512;
		public static final int sns_match_game_learning_prompt_logo_mask = 2131365514;
		public static final int sns_match_game_learning_prompt_title_text = 2131365516;
		public static final int sns_match_learning_card_logo_animation = 2131365520;
		public static final int sns_match_learning_complete_card_logo_animation = 2131365526;
		public static final int sns_match_learning_complete_card_message_text = 2131365527;
		public static final int sns_match_learning_complete_card_title_text = 2131365528;
		public static final int sns_match_likes_streak_dialog_container = 2131365534;
		public static final int sns_match_likes_streak_dialog_image = 2131365535;
		public static final int sns_match_likes_streak_dialog_image_guideline = 2131365536;
		public static final int sns_match_likes_streak_dialog_or = 2131365539;
		public static final int sns_match_matched_dialog_chat_views_barrier = 2131365552;
		public static final int sns_match_new_matches_bottom_guideline = 2131365560;
		public static final int sns_match_new_matches_match_chat_sent_center_guideline = 2131365569;
		public static final int sns_match_new_matches_message_text = 2131365576;
		public static final int sns_match_new_matches_top_guideline = 2131365578;
		public static final int sns_match_out_of_swipes_card_header = 2131365580;
		public static final int sns_match_pending_likes_modal_container = 2131365588;
		public static final int sns_match_pending_likes_modal_heart_background = 2131365589;
		public static final int sns_match_pending_likes_modal_heart_icon = 2131365590;
		public static final int sns_match_preference_age_header = 2131365594;
		public static final int sns_match_preference_disclaimer = 2131365596;
		public static final int sns_match_preference_distance_header = 2131365598;
		public static final int sns_match_preference_gender_container = 2131365600;
		public static final int sns_match_preference_gender_header = 2131365601;
		public static final int sns_match_preferences_age_content = 2131365607;
		public static final int sns_match_preferences_gender_content = 2131365610;
		public static final int sns_matches_empty_image = 2131365619;
		public static final int sns_matches_empty_message = 2131365620;
		public static final int sns_matches_item_profile_name_layout = 2131365628;
		public static final int sns_profile_main_container = 2131366039;
		public static final int snsMatchPendingLikesToastAction = 2131364543;
		public static final int snsMatchPendingLikesToastBody = 2131364544;
		public static final int snsMatchPendingLikesToastLikers = 2131364545;
		public static final int snsMatchPendingLikesToastMessage = 2131364546;
		public static final int sns_match_game_learning_prompt_logo_fill = 2131365513;
		public static final int sns_match_game_learning_prompt_message_text = 2131365515;
		public static final int sns_match_learning_card_button = 2131365518;
		public static final int sns_match_learning_card_message_text = 2131365521;
		public static final int sns_match_learning_card_title_text = 2131365522;
		public static final int sns_match_learning_complete_card_button = 2131365524;
		public static final int sns_match_likes_grid_card_id = 2131365530;
		public static final int sns_match_likes_grid_empty_id = 2131365531;
		public static final int sns_match_likes_grid_header_id = 2131365532;
		public static final int sns_match_likes_streak_dialog_close_button = 2131365533;
		public static final int sns_match_likes_streak_dialog_message_text = 2131365537;
		public static final int sns_match_likes_streak_dialog_okay_button = 2131365538;
		public static final int sns_match_likes_streak_dialog_premium_upsell = 2131365540;
		public static final int sns_match_likes_streak_dialog_premium_upsell_button = 2131365541;
		public static final int sns_match_likes_streak_dialog_progress_bar = 2131365542;
		public static final int sns_match_likes_streak_dialog_title = 2131365543;
		public static final int sns_match_likes_streak_dialog_tooltip = 2131365544;
		public static final int sns_match_live_preview_container = 2131365545;
		public static final int sns_match_live_preview_join_text = 2131365546;
		public static final int sns_match_loading_card_id = 2131365547;
		public static final int sns_match_matched_dialog_chat_input = 2131365548;
		public static final int sns_match_matched_dialog_chat_profile_image = 2131365549;
		public static final int sns_match_matched_dialog_chat_request = 2131365550;
		public static final int sns_match_matched_dialog_chat_suggestions = 2131365551;
		public static final int sns_match_new_matches_chat_input = 2131365561;
		public static final int sns_match_new_matches_chat_input_overlay = 2131365562;
		public static final int sns_match_new_matches_chat_suggestions = 2131365563;
		public static final int sns_match_new_matches_match_boosted_badge = 2131365566;
		public static final int sns_match_new_matches_match_chat_input = 2131365567;
		public static final int sns_match_new_matches_match_chat_send_button = 2131365568;
		public static final int sns_match_new_matches_match_chat_sent_image = 2131365570;
		public static final int sns_match_new_matches_match_chat_sent_overlay = 2131365571;
		public static final int sns_match_new_matches_match_chat_sent_text = 2131365572;
		public static final int sns_match_new_matches_match_details_text = 2131365573;
		public static final int sns_match_new_matches_match_name_text = 2131365574;
		public static final int sns_match_new_matches_match_profile_image = 2131365575;
		public static final int sns_match_new_matches_title_text = 2131365577;
		public static final int sns_match_preference_distance_slider = 2131365599;
		public static final int sns_match_preferences_distance_content = 2131365609;
		public static final int sns_match_profile_live_preview_container = 2131365614;
		public static final int sns_matches_empty_footer = 2131365618;
		public static final int sns_matches_empty_view = 2131365621;
		public static final int sns_matches_footer_text = 2131365622;
		public static final int snsMatchRealtimeMatchNotificationMessage = 2131364549;
		public static final int snsMatchRealtimeMatchNotificationPhotoWrapper = 2131364552;
		public static final int sns_likes_item_overlay = 2131365367;
		public static final int sns_likes_item_overlay_animation = 2131365368;
		public static final int sns_likes_item_overlay_chat_button = 2131365369;
		public static final int sns_match_card_profile_container = 2131365502;
		public static final int sns_match_expand_search_card_edit_preferences_button = 2131365504;
		public static final int sns_match_expand_search_card_next_date_button = 2131365507;
		public static final int sns_match_game_card_stack = 2131365509;
		public static final int sns_match_game_learning_prompt_container = 2131365510;
		public static final int sns_match_matched_dialog_close_button = 2131365553;
		public static final int sns_match_matched_dialog_keep_swiping = 2131365554;
		public static final int sns_match_matched_dialog_message_text = 2131365555;
		public static final int sns_match_matched_dialog_profile_photo = 2131365556;
		public static final int sns_match_matched_dialog_title_match = 2131365557;
		public static final int sns_match_matched_dialog_title_prefix = 2131365558;
		public static final int sns_match_matches_grid_card_id = 2131365559;
		public static final int sns_match_new_matches_close_button = 2131365564;
		public static final int sns_match_new_matches_container = 2131365565;
		public static final int sns_match_new_matches_view_pager = 2131365579;
		public static final int sns_match_out_of_swipes_card_next_date_button = 2131365582;
		public static final int sns_match_out_of_swipes_card_sub_body_text = 2131365583;
		public static final int sns_match_out_of_swipes_card_unlimited_swipes_button = 2131365584;
		public static final int sns_match_pending_likes_close_button = 2131365586;
		public static final int sns_match_pending_likes_modal_animation = 2131365587;
		public static final int sns_match_pending_likes_modal_show_me_button = 2131365591;
		public static final int sns_match_pending_likes_modal_text = 2131365592;
		public static final int sns_match_preference_age_data = 2131365593;
		public static final int sns_match_preference_age_slider = 2131365595;
		public static final int sns_match_preference_distance_data = 2131365597;
		public static final int sns_match_preference_gender_radio_button_everyone = 2131365602;
		public static final int sns_match_preference_gender_radio_button_men = 2131365603;
		public static final int sns_match_preference_gender_radio_button_women = 2131365604;
		public static final int sns_match_preference_gender_radio_group = 2131365605;
		public static final int sns_match_preference_reset = 2131365606;
		public static final int sns_match_preferences_content_view = 2131365608;
		public static final int sns_match_profile_like_badge = 2131365613;
		public static final int sns_matches_refresh_layout = 2131365630;
		public static final int sns_match_broadcast_toast_action = 2131365492;
		public static final int sns_match_broadcast_toast_body = 2131365493;
		public static final int sns_match_broadcast_toast_message = 2131365494;
		public static final int sns_match_card_like_button = 2131365496;
		public static final int sns_match_card_like_overlay = 2131365497;
		public static final int sns_match_card_like_overlay_animation = 2131365498;
		public static final int sns_match_card_pass_button = 2131365499;
		public static final int sns_match_card_pass_overlay = 2131365500;
		public static final int sns_match_card_pass_overlay_animation = 2131365501;
		public static final int sns_likes_card_stack_container = 2131365360;
		public static final int sns_likes_grid = 2131365361;
		public static final int sns_likes_header_message = 2131365363;
		public static final int sns_likes_header_title = 2131365364;
		public static final int sns_likes_item_boosted_badge = 2131365365;
		public static final int sns_likes_item_like_button = 2131365366;
		public static final int sns_likes_item_pass_button = 2131365374;
		public static final int sns_likes_item_profile_details = 2131365375;
		public static final int sns_likes_item_profile_image = 2131365376;
		public static final int sns_likes_item_profile_name = 2131365377;
		public static final int snsMatchGameProgress = 2131364542;
		public static final int snsMatchRealtimeMatchNotificationAction = 2131364547;
		public static final int snsMatchRealtimeMatchNotificationBody = 2131364548;
		public static final int snsMatchRealtimeMatchNotificationName = 2131364550;
		public static final int snsMatchRealtimeMatchNotificationPhoto = 2131364551;
		public static final int sns_likes_loading_view = 2131365379;
		public static final int sns_likes_new_likes_notification = 2131365380;
		public static final int sns_likes_refresh_layout = 2131365381;
		public static final int sns_likes_reveal_button = 2131365382;
		public static final int sns_match_boost_grid_card_id = 2131365483;
		public static final int sns_match_boost_grid_item_button = 2131365484;
		public static final int sns_match_boost_grid_item_image = 2131365485;
		public static final int sns_match_boost_grid_item_text = 2131365486;
		public static final int details_barrier = 2131362670;
		public static final int guideline_right = 2131363007;
		public static final int name_barrier = 2131363624;
		public static final int sns_matches_item_boosted_badge = 2131365624;
		public static final int sns_matches_item_profile_details = 2131365625;
		public static final int sns_matches_item_profile_image = 2131365626;
		public static final int sns_matches_item_profile_name = 2131365627;
		public static final int sns_match_view_pager = 2131365616;
		public static final int sns_match_view_pager_tabs = 2131365617;
		public static final int sns_match_preferences_loading_view = 2131365611;
		public static final int sns_match_profile_card_content = 2131365612;
		public static final int sns_match_single_card_stack = 2131365615;
		public static final int sns_matches_grid = 2131365623;
		public static final int sns_matches_loading_view = 2131365629;
	}

	public static final class layout {
		private layout() {
		}

		public static final int sns_likes_loading_item = 2131559330;
		public static final int sns_matches_loading_item = 2131559424;
		public static final int sns_match_fragment = 2131559399;
		public static final int sns_match_tab_fragment = 2131559421;
		public static final int sns_match_matches_fragment = 2131559410;
		public static final int sns_matches_item = 2131559423;
		public static final int sns_matches_footer = 2131559422;
		public static final int sns_match_broadcast_toast_dialog = 2131559396;
		public static final int sns_match_realtime_match_dialog = 2131559419;
		public static final int sns_likes_item = 2131559329;
		public static final int sns_likes_header = 2131559328;
		public static final int sns_match_pending_likes_toast_dialog = 2131559415;
		public static final int sns_match_profile_like_badge_fragment = 2131559417;
		public static final int sns_match_pending_likes_fragment = 2131559414;
		public static final int sns_match_boost_grid_item = 2131559394;
		public static final int sns_match_card_view_holder = 2131559397;
		public static final int sns_match_expand_search_card_view_holder = 2131559398;
		public static final int sns_match_game_fragment = 2131559400;
		public static final int sns_match_game_loading_card = 2131559401;
		public static final int sns_match_grid_empty_item = 2131559402;
		public static final int sns_match_learning_card_view_holder = 2131559403;
		public static final int sns_match_learning_complete_card_view_holder = 2131559404;
		public static final int sns_match_learning_prompt_fragment = 2131559405;
		public static final int sns_match_likes_fragment = 2131559406;
		public static final int sns_match_likes_streak_dialog = 2131559407;
		public static final int sns_match_live_preview_fragment = 2131559408;
		public static final int sns_match_matched_dialog = 2131559409;
		public static final int sns_match_new_matches_fragment = 2131559411;
		public static final int sns_match_new_matches_view_holder = 2131559412;
		public static final int sns_match_out_of_swipes_card_view_holder = 2131559413;
		public static final int sns_match_preferences_fragment = 2131559416;
		public static final int sns_match_profile_main_fragment = 2131559418;
		public static final int sns_match_single_card_fragment = 2131559420;
	}

	public static final class string {
		private string() {
		}

		public static final int sns_likes_chat_now = 2132019963;
		public static final int sns_likes_new_likes = 2132019969;
		public static final int sns_likes_streak_or = 2132019975;
		public static final int sns_match_boost_grid_item_button = 2132020078;
		public static final int sns_match_boost_grid_item_message = 2132020079;
		public static final int sns_match_expand_search_edit_preferences = 2132020080;
		public static final int sns_match_expand_search_header = 2132020081;
		public static final int sns_match_expand_search_message = 2132020082;
		public static final int sns_match_learning_prompt_card_button = 2132020083;
		public static final int sns_match_learning_prompt_complete_card_button = 2132020087;
		public static final int sns_match_learning_prompt_complete_card_message = 2132020088;
		public static final int sns_match_learning_prompt_complete_card_title = 2132020089;
		public static final int sns_match_learning_prompt_title = 2132020090;
		public static final int sns_match_live_preview_join_stream = 2132020091;
		public static final int sns_match_matched_dialog_keep_swiping = 2132020096;
		public static final int sns_match_matched_dialog_title_match = 2132020099;
		public static final int sns_match_matched_dialog_title_prefix = 2132020100;
		public static final int sns_match_matches_empty_text = 2132020101;
		public static final int sns_match_new_matches_chat_sent = 2132020103;
		public static final int sns_match_new_matches_message = 2132020104;
		public static final int sns_match_open_boost_upsell = 2132020109;
		public static final int sns_match_open_preferences = 2132020110;
		public static final int sns_match_out_of_swipes_header = 2132020111;
		public static final int sns_match_out_of_swipes_message = 2132020112;
		public static final int sns_match_out_of_swipes_sub_message = 2132020113;
		public static final int sns_match_out_of_swipes_unlimited_swipes = 2132020114;
		public static final int sns_match_pending_likes_show_me = 2132020117;
		public static final int sns_match_pending_likes_view = 2132020118;
		public static final int sns_match_play_nextdate = 2132020119;
		public static final int sns_match_preference_reset = 2132020122;
		public static final int sns_match_preferences_age_title = 2132020125;
		public static final int sns_match_preferences_disclaimer = 2132020126;
		public static final int sns_match_preferences_distance_title = 2132020127;
		public static final int sns_match_preferences_gender_everyone = 2132020128;
		public static final int sns_match_preferences_gender_title = 2132020129;
		public static final int sns_match_preferences_title = 2132020130;
		public static final int sns_match_profile_liked_you = 2132020131;
		public static final int sns_match_realtime_notification_view = 2132020132;
		public static final int sns_matched_with_you = 2132020140;
		public static final int sns_likes_header_message = 2132019964;
		public static final int sns_likes_header_message_empty = 2132019965;
		public static final int sns_likes_header_message_locked = 2132019966;
		public static final int sns_likes_header_title = 2132019967;
		public static final int sns_likes_header_title_empty = 2132019968;
		public static final int sns_likes_reveal_likes = 2132019970;
		public static final int sns_likes_reveal_likes_empty = 2132019971;
		public static final int sns_likes_streak_button_complete = 2132019972;
		public static final int sns_likes_streak_message_complete = 2132019973;
		public static final int sns_likes_streak_message_incomplete = 2132019974;
		public static final int sns_likes_streak_premium_upsell = 2132019976;
		public static final int sns_likes_streak_title_complete = 2132019977;
		public static final int sns_likes_streak_title_incomplete = 2132019978;
		public static final int sns_likes_streak_tooltip_complete = 2132019979;
		public static final int sns_likes_streak_tooltip_incomplete = 2132019980;
		public static final int sns_likes_streak_tooltip_not_started = 2132019981;
		public static final int sns_match_learning_prompt_card_message = 2132020084;
		public static final int sns_match_learning_prompt_card_message_allow_no_swipes = 2132020085;
		public static final int sns_match_learning_prompt_card_title = 2132020086;
		public static final int sns_match_live_preview_streamer_default = 2132020092;
		public static final int sns_match_live_preview_streamer_favorited = 2132020093;
		public static final int sns_match_matched_dialog_chat_input_hint = 2132020094;
		public static final int sns_match_matched_dialog_chat_sent = 2132020095;
		public static final int sns_match_matched_dialog_message = 2132020097;
		public static final int sns_match_matched_dialog_request_chat_input_hint = 2132020098;
		public static final int sns_match_matches_footer_text = 2132020102;
		public static final int sns_match_new_matches_title_many = 2132020105;
		public static final int sns_match_new_matches_title_match = 2132020106;
		public static final int sns_match_new_matches_title_matches = 2132020107;
		public static final int sns_match_new_matches_title_one = 2132020108;
		public static final int sns_match_pending_likes_message_generic = 2132020115;
		public static final int sns_match_pending_likes_message_long_generic = 2132020116;
		public static final int sns_match_preference_distance_km = 2132020120;
		public static final int sns_match_preference_distance_mi = 2132020121;
		public static final int sns_match_preferences_age_data = 2132020123;
		public static final int sns_match_preferences_age_max_value = 2132020124;
		public static final int sns_match_tab_likes = 2132020133;
		public static final int sns_match_tab_likes_more = 2132020134;
		public static final int sns_match_tab_likes_some = 2132020135;
		public static final int sns_match_tab_matches = 2132020136;
		public static final int sns_match_tab_matches_more = 2132020137;
		public static final int sns_match_tab_matches_some = 2132020138;
		public static final int sns_match_tab_play = 2132020139;
	}

	public static final class menu {
		private menu() {
		}

		public static final int sns_match_game_menu = 2131689502;
		public static final int sns_match_game_boost_menu = 2131689501;
	}

	public static final class plurals {
		private plurals() {
		}

		public static final int sns_match_learning_prompt_message = 2131886121;
		public static final int sns_match_learning_prompt_message_allow_no_swipes = 2131886122;
		public static final int sns_match_pending_likes_message = 2131886123;
		public static final int sns_match_pending_likes_message_long = 2131886124;
	}
}
