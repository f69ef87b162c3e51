package com.belranix.android;

public final class R {

    
    public static final class drawable {
        public static final int search_zoom_right=2131232232;
        public static final int search_zoom_selected=2131232233;
        public static final int seek_bar_green_thumb=2131232234;
        public static final int seek_bar_progress=2131232235;
        public static final int shape_circle_red=2131232238;
        public static final int shape_circled_button_down=2131232239;
        public static final int shape_rect_corners_5dp=2131232240;

        // share
        public static final int share_background=2131232241;
        
        public static final int share_facebook=2131232242;
        public static final int share_facebook_off=2131232243;
        public static final int share_facebook_on=2131232244;
        
        public static final int share_google_plus=2131232245;
        public static final int share_id_googleplus_active=2131232246;
        public static final int share_id_googleplus_inactive=2131232247;
        
        public static final int share_twitter=2131232248;
        public static final int share_twitter_off=2131232249;
        public static final int share_twitter_on=2131232250;

        public static final int belranix_btn_check_off_holo_light = 2131232253;
        public static final int belranix_btn_check_off_pressed_holo_light = 2131232254;
        public static final int belranix_btn_check_on_holo_light = 2131232255;
        public static final int belranix_btn_check_on_pressed_holo_light = 2131232256;
        public static final int belranix_face_verify_top = 2131232257;
        public static final int belranix_gift_pill_bg = 2131232258;
        public static final int belranix_ic_chat_like_heart = 2131232259;
        public static final int belranix_icon_blue = 2131232260;
        public static final int belranix_icon_white = 2131232261;
        public static final int belranix_id_reminder_background = 2131232262;
        public static final int belranix_sky_blue_button_rounded = 2131232269;
        public static final int belranix_sns_bg_first_gift_dialog_got_it_btn = 2131232270;
        public static final int belranix_sns_bg_first_gift_dialog_got_it_btn_default = 2131232271;
        public static final int belranix_sns_bg_first_gift_dialog_got_it_btn_pressed = 2131232272;
        public static final int belranix_sns_boost_rocket_gradient = 2131232273;
        public static final int belranix_sns_broadcast_guest_large_header_bg = 2131232274;
        public static final int belranix_sns_broadcast_guest_large_host_frame = 2131232275;
        public static final int belranix_sns_chat_list_item_match_background = 2131232276;
        public static final int belranix_sns_chat_suggestion_pill_match_new_matches = 2131232277;
        public static final int belranix_sns_chat_suggestion_pill_match_new_matches_shape = 2131232278;
        public static final int belranix_sns_liveness_flow_verify_btn_shape = 2131232279;
        public static final int belranix_sns_match_bg_secondary_pending_likes_card = 2131232280;
        public static final int belranix_sns_match_button_background = 2131232281;
        public static final int belranix_sns_match_button_small_secondary_background = 2131232282;
        public static final int belranix_sns_match_end_card_background = 2131232283;
        public static final int belranix_sns_match_ic_close = 2131232284;
        public static final int belranix_sns_match_ic_preferences = 2131232285;
        public static final int belranix_sns_match_learning_card_background = 2131232286;
        public static final int belranix_sns_match_learning_complete_prompt_heart_logo_88dp = 2131232287;
        public static final int belranix_sns_match_learning_prompt_fill_gradient = 2131232288;
        public static final int belranix_sns_match_learning_prompt_heart_logo_88dp = 2131232289;
        public static final int belranix_sns_match_like = 2131232290;
        public static final int belranix_sns_match_like_bg = 2131232291;
        public static final int belranix_sns_match_like_bg_small = 2131232292;
        public static final int belranix_sns_match_like_fused = 2131232293;
        public static final int belranix_sns_match_like_small = 2131232294;
        public static final int belranix_sns_match_new_matches_chat_input_background = 2131232295;
        public static final int belranix_sns_match_pass = 2131232296;
        public static final int belranix_sns_match_pass_fused = 2131232297;
        public static final int belranix_sns_match_pass_small = 2131232298;
        public static final int belranix_sns_photo_verification_badge = 2131232299;
        public static final int belranix_switch_thumb_activated_holo_light = 2131232313;
        public static final int belranix_switch_thumb_holo_light = 2131232314;
        public static final int belranix_switch_thumb_pressed_holo_light = 2131232315;

        public static final int slide_menu_item=2131232316;
        
        public static final int sns_leaderboards_top_1_bg = 2131233325;
        
        public static final int sns_safety_intro=2131233566;
        public static final int solicit_photo_button_background=2131233758;
        public static final int statusbar=2131233759;
        public static final int strechable_button=2131233760;
        public static final int strechable_button_normal=2131233761;
        public static final int strechable_button_pressed=2131233762;
        
        public static final int stretchable_input=2131233763;
        public static final int switch_bg_holo_light=2131233764;
        public static final int switch_inner_holo_light=2131233765;
        public static final int test_thumb=2131233767;

        public static final int timepicker_down_btn=2131233768;
        public static final int timepicker_down_disabled=2131233769;
        public static final int timepicker_down_disabled_focused=2131233770;
        public static final int timepicker_down_normal=2131233771;
        public static final int timepicker_down_pressed=2131233772;
        public static final int timepicker_down_selected=2131233773;
        public static final int timepicker_input=2131233774;
        public static final int timepicker_input_disabled=2131233775;
        public static final int timepicker_input_normal=2131233776;
        public static final int timepicker_input_pressed=2131233777;
        public static final int timepicker_input_selected=2131233778;
        public static final int timepicker_up_btn=2131233779;
        public static final int timepicker_up_disabled=2131233780;
        public static final int timepicker_up_disabled_focused=2131233781;
        public static final int timepicker_up_normal=2131233782;
        public static final int timepicker_up_pressed=2131233783;
        public static final int timepicker_up_selected=2131233784;

        public static final int today_only_stamp=2131233786;
        public static final int top_bottom_separator=2131233793;
        public static final int top_right_premium_icon=2131233794;
        public static final int transparent_button=2131233795;
        public static final int tutorial_bubble_corner_arrow_png=2131233796;
        public static final int view_icon_gray_grid=2131233797;
        public static final int view_icon_gray_list=2131233798;
        public static final int view_icon_white_grid=2131233799;
        public static final int view_icon_white_list=2131233800;
        public static final int wcmo_wfm_popup_bg=2131233801;
        public static final int wcmo_wfm_popup_text_bg=2131233802;
        public static final int white_circle=2131233803;
        public static final int white_rectangle_bottom_rounded=2131233806;

        private drawable() {}
    }
    public static final class font {
        public static final int lato_bold = 2131296259;

        private font() {}
    }
    public static final class id {
        public static final int CommentsList=2131361818;
        public static final int FrameLayout1=2131361830;
        public static final int ImageView1=2131361846;
        public static final int LinearLayout1=2131361858;
        public static final int RelativeLayout1=2131361880;
        public static final int WCMO_who_favorited_me=2131361918;
        public static final int WFM_who_checked_me_out=2131361919;
        public static final int aboutLabel=2131361920;
        public static final int aboutText=2131361921;
        public static final int actionBarTitleAdmin=2131361960;
        public static final int actionbarTitleText=2131361983;
        public static final int activity_main_tooltipRelativeLayout=2131361987;
        public static final int activity_wrapper_container=2131361988;
        public static final int ad=2131361989;
        public static final int ad_container=2131361993;
        public static final int ad_debug_overlay=2131361997;
        public static final int ad_indicator=2131362000;
        public static final int ad_info=2131362001;
        public static final int ad_info_button=2131362002;
        public static final int ad_info_refresh_time=2131362003;
        public static final int ad_info_text=2131362004;
        public static final int ad_mediator_debugger=2131362006;
        public static final int ad_placeholder=2131362007;
        public static final int ad_replacement_view=2131362010;
        public static final int ad_settings=2131362011;
        public static final int add_to_favs_text=2131362016;
        public static final int adholder_inner=2131362017;
        public static final int admin_ad_animations=2131362027;
        public static final int admin_ad_free=2131362028;
        public static final int admin_clear_session=2131362029;
        public static final int admin_crash=2131362030;
        public static final int admin_crash_webview=2131362031;
        public static final int admin_deactivate_user_acct=2131362032;
        public static final int admin_enable_glide=2131362033;
        public static final int admin_enable_main_banners=2131362034;
        public static final int admin_fcm_clear_token=2131362035;
        public static final int admin_live_staging_qa=2131362036;
        public static final int admin_single_ton_ad_view=2131362037;
        public static final int admin_start_liveness_verification_blocked_for_action=2131362038;
        public static final int admin_start_liveness_verification_for_photo_badge=2131362039;
        public static final int admin_start_liveness_verification_for_registration=2131362040;
        public static final int admin_temp_params=2131362041;
        public static final int admin_test_teens=2131362042;
        public static final int admin_tmg_ads_menu=2131362043;
        public static final int admin_toggle_disable_ads_by_privacy=2131362044;
        public static final int admin_toggle_nimbus_test_ads=2131362045;
        public static final int admin_toggle_premium=2131362046;
        public static final int admin_toggle_w2u=2131362047;
        public static final int adpartner_holder = 2131362048;
        public static final int adpartner_msg_install_btn = 2131362049;
        public static final int adpartner_sponsored = 2131362050;
        public static final int adwhirl_layout=2131362055;
        public static final int adwhirl_layout_bottom=2131362056;
        public static final int adwhirl_layout_top=2131362057;

        public static final int ageLabel = 2131362058;
        public static final int arrow = 2131362147;
        public static final int background_task_description = 2131362166;
        public static final int bottom_Menu=2131362215;
        public static final int bottom_nav_and_ad_container=2131362220;
        public static final int bottom_nav_container=2131362221;
        public static final int bottom_nav_live=2131362222;

        public static final int btn_cancel = 2131362256;
        public static final int btn_chat_add_to_favs=2131362257;
        public static final int btn_continue = 2131362259;
        public static final int btn_goto_user = 2131362263;
        public static final int btn_ok = 2131362264;
        public static final int btn_push_notifications_prompt = 2131362265;
        public static final int btn_settings = 2131362268;
        public static final int btn_try_again=2131362269;
        public static final int btn_unblock=2131362270;
        public static final int btn_use_anyway=2131362271;
        public static final int bub=2131362272;
        public static final int bubble=2131362273;
        public static final int bubble_container=2131362274;
        public static final int button_save_banner_cache_size = 2131362282;
        public static final int button_save_mrec_cache_size = 2131362283;
        public static final int button_save_refresh_time = 2131362284;
        public static final int buttons=2131362285;
        public static final int buttons_holder=2131362287;
        public static final int buy_points_fragment_holder = 2131362288;
        public static final int buy_points_plan_points = 2131362289;
        public static final int buy_points_plan_price = 2131362290;
        public static final int buzz_cell = 2131362292;
        public static final int buzz_info_text = 2131362293;
        public static final int buzz_likes_list = 2131362294;
        public static final int buzz_likes_list_wrapper = 2131362295;
        public static final int buzz_progress_bar = 2131362296;

        public static final int cam_buttons_layout = 2131362300;
        public static final int cam_filters_button = 2131362301;
        public static final int cam_filters_layout = 2131362302;
        public static final int cam_filters_scroll = 2131362303;
        public static final int cam_flash_button = 2131362304;
        public static final int cam_flip_button = 2131362305;
        public static final int cam_frame_layout = 2131362306;
        public static final int cam_gallery_button = 2131362307;
        public static final int cam_ok_button = 2131362308;
        public static final int cam_options_button = 2131362309;
        public static final int cam_retake_button = 2131362310;
        public static final int cam_shutter_button = 2131362311;
        public static final int cam_toolbar_layout = 2131362312;
        public static final int camera_preview = 2131362317;
        public static final int camera_progress_bar = 2131362318;
        public static final int captchaProgress = 2131362324;
        public static final int captchaWebView = 2131362325;
        public static final int carouselViewpager = 2131362330;
        public static final int carousel_icon_container = 2131362331;
        public static final int carousel_text_container = 2131362332;
        public static final int categories = 2131362334;
        public static final int ccp = 2131362336;
        public static final int ccpa_acknowledgement_opt_in_email_footer_text = 2131362337;
        public static final int center = 2131362338;
        public static final int center_holder = 2131362343;
        public static final int center_right=2131362345;
        
        public static final int changePass=2131362383;
        public static final int changePassBtn=2131362384;

        public static final int change_pass_separator = 2131362385;
        public static final int chatGif = 2131362388;
        public static final int chatHintGenericText = 2131362389;
        public static final int chatMsgList = 2131362391;
        public static final int chatMsgList_background = 2131362392;
        public static final int chatPhoto = 2131362393;
        public static final int chatPhotoContainer = 2131362394;
        public static final int chatSticker = 2131362395;
        public static final int chatYoutubeContainer = 2131362396;
        public static final int chatYoutubeThumbnail = 2131362397;

        public static final int chat_above_layout_menu=2131362398;
        public static final int chat_audio_record_time=2131362399;
        public static final int chat_button_container = 2131362400;
        public static final int chat_counter = 2131362402;
        public static final int chat_delete_button=2131362403;
        
        public static final int chat_drag_to_cancel = 2131362404;
        public static final int chat_drag_to_cancel_highlight = 2131362405;
        public static final int chat_drag_to_cancel_holder = 2131362406;
        public static final int chat_drag_to_cancel_holder_highlight = 2131362407;
        public static final int chat_dummy_focus_view = 2131362408;
        public static final int chat_feature_main_holder = 2131362410;
        public static final int chat_gifts_button = 2131362411;
        public static final int chat_header_text = 2131362412;
        public static final int chat_header_text_holder = 2131362413;
        public static final int chat_image_like_dialog_message = 2131362414;
        public static final int chat_input_holder = 2131362415;
        public static final int chat_list = 2131362416;
        public static final int chat_list_wrapper = 2131362417;
        public static final int chat_messages_edit_holder = 2131362441;
        public static final int chat_messages_holder = 2131362442;
        public static final int chat_msg_list_edit_box_layout = 2131362443;
        public static final int chat_pic_1 = 2131362444;
        public static final int chat_pic_2 = 2131362445;
        public static final int chat_pic_3 = 2131362446;
        public static final int chat_pic_4 = 2131362447;
        public static final int chat_pic_5 = 2131362448;
        public static final int chat_pics = 2131362449;
        public static final int chat_recording_overlay = 2131362450;
        public static final int chat_request_about_wrapper = 2131362452;
        public static final int chat_request_about = 2131362451;
        public static final int chat_request_bottom_sheet_report_abuse = 2131362453;
        public static final int chat_request_bottom_sheet_report_abuse_title = 2131362454;
        public static final int chat_request_message_wrapper = 2131362456;
        public static final int chat_request_message = 2131362455;
        public static final int chat_request_photo_verification_badge = 2131362458;
        public static final int chat_request_photo = 2131362457;
        public static final int chat_request_progress = 2131362459;
        public static final int chat_request_subtitle = 2131362460;
        public static final int chat_request_title_age = 2131362461;
        public static final int chat_request_title_info = 2131362462;
        public static final int chat_request_title_name = 2131362463;
        public static final int chat_request_title_online_dot = 2131362464;
        public static final int chat_request_view_to_animate = 2131362465;
        public static final int chat_requests_accept = 2131362466;
        public static final int chat_requests_button_holder = 2131362467;
        public static final int chat_requests_button_holder_internal = 2131362468;
        public static final int chat_requests_deny = 2131362469;
        public static final int chat_requests_green_glow = 2131362470;
        public static final int chat_requests_landscape_center = 2131362471;
        public static final int chat_requests_progress = 2131362472;
        public static final int chat_requests_red_glow = 2131362473;
        public static final int chat_requests_report_btn = 2131362474;
        public static final int chat_row_layout = 2131362475;
        public static final int chat_row_sound_play_view = 2131362476;
        public static final int chat_row_sound_visualization_holder = 2131362477;
        public static final int chat_slide_delete_button = 2131362478;
        public static final int chat_speak_record_sound_view = 2131362481;
        public static final int chat_write_layout = 2131362482;
        public static final int chathintInnerLayout = 2131362483;
        public static final int chats_cell = 2131362484;
        public static final int chats_belranix_sponsored = 2131362485;
        public static final int check = 2131362486;
        public static final int checkbox = 2131362487;
        public static final int checked_you_layout_shadow = 2131362494;
        public static final int checked_you_list_holder = 2131362495;
        public static final int checked_you_unlock_button = 2131362496;
        public static final int checked_you_unlock_desc = 2131362497;
        public static final int checked_you_unlock_time = 2131362498;
        public static final int checked_you_unlock_toolbar = 2131362499;

        public static final int clear_sourcepoint_consent = 2131362512;
        public static final int closing_x_button=2131362529;
        public static final int comment = 2131362546;
        public static final int confirmPwField=2131362550;
        public static final int constraint_holder = 2131362554;
        public static final int contacts_cell = 2131362559;
        public static final int container_firebase_id=2131362563;
        public static final int container_goto_user = 2131362564;
        public static final int content=2131362565;
        public static final int content_layout=2131362568;
        public static final int coordinatorLayout=2131362582;
        public static final int counter_text = 2131362584;
        public static final int crop_image_ok=2131362590;
        public static final int crop_image_progress = 2131362591;

        public static final int daily_takeover_app_points=2131362605;
        public static final int daily_takeover_app_title=2131362606;
        public static final int daily_takeover_btn_get_app=2131362607;
        public static final int daily_takeover_btn_no_thanks=2131362608;
        public static final int daily_takeover_content = 2131362609;
        public static final int daily_takeover_description = 2131362610;
        public static final int daily_takeover_download_and_install_text=2131362611;
        public static final int daily_takeover_header=2131362612;
        public static final int daily_takeover_img=2131362613;
        public static final int daily_takeover_img_wrapper=2131362614;
        public static final int daily_takeover_points_icon=2131362615;
        public static final int daily_title_and_points=2131362616;
        public static final int daily_title_image=2131362617;
        public static final int dashed_rect_holder = 2131362619;
        public static final int deact =2131362624;
        public static final int deactivate=2131362625;
        public static final int deactivateAccBtn= 2131362626;
        public static final int deactivate_acct_confirm_footer_text=2131362627;
        public static final int deactivate_acct_confirm_header_subtitle=2131362628;
        public static final int deactivate_acct_confirm_header_title=2131362629;
        public static final int deactivate_acct_confirm_submit_button=2131362630;
        public static final int deactivate_acct_footer_text=2131362631;
        public static final int deactivate_acct_header_title=2131362632;
        public static final int deactivate_acct_reason_footer_text = 2131362633;
        public static final int deactivate_acct_reason_header_subtitle = 2131362634;
        public static final int deactivate_acct_reason_header_title = 2131362635;
        public static final int deactivate_acct_reason_other_description = 2131362636;
        public static final int deactivate_acct_reason_other_title = 2131362637;
        public static final int deactivate_acct_reason_submit_button = 2131362638;
        public static final int deactivate_acct_submit_button = 2131362639;
        public static final int deactivate_explaination1=2131362640;
        public static final int deactivate_explaination2=2131362641;
        public static final int deactivate_explaination_wrapper=2131362642;
        public static final int deactivate_sad_smiley=2131362643;
        public static final int deactivate_second_step_blinker=2131362644;
        public static final int deactivate_second_step_button=2131362645;
        public static final int deactivate_second_step_edit_text=2131362646;
        public static final int deactivate_second_step_sorry_text=2131362647;
        public static final int deactivate_wrapper=2131362648;
        
        public static final int decrement = 2131362654;
        public static final int deleteBtn= 2131362658;
        
        public static final int doneBtn=2131362700;
        
        public static final int drawer_layout=2131362717;

        public static final int dontDeactivateBtn= 2131362701;
        public static final int dowload_apps_points = 2131362702;
        public static final int download_apps_btn = 2131362704;
        public static final int download_apps_btn_inner = 2131362705;
        public static final int download_apps_description = 2131362706;
        public static final int download_apps_icon = 2131362707;
        public static final int download_apps_title = 2131362708;
        public static final int drawer_profile_icon_user = 2131362718;

    }
}
