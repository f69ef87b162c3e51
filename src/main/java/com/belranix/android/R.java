package com.belranix.android;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int fade_in_picture = 0x7f010028;
        public static final int fade_out_animation = 0x7f010029;
        public static final int fade_out_picture = 0x7f01002a;
        public static final int fake_page_swipe_left = 0x7f01002b;
        public static final int fake_page_swipe_right = 0x7f01002c;
        public static final int ringing = 0x7f010044;
        public static final int ringing_end = 0x7f010045;
        public static final int ringing_start = 0x7f010046;
        public static final int scale_down_picture = 0x7f010047;
        public static final int scale_up_picture = 0x7f010048;

        private anim() {
        }
    }

    public static final class attr {
        public static final int animation = 0x7f04006a;
        public static final int badgeFillColor = 0x7f04008c;
        public static final int badgeIncludePlus = 0x7f04008f;
        public static final int badgePlusMax = 0x7f040090;
        public static final int badgePlusProportion = 0x7f040091;
        public static final int badgeStrokeColor = 0x7f040095;
        public static final int badgeStrokeWidth = 0x7f040096;
        public static final int banner_type = 0x7f0400a1;
        public static final int canShowMR = 0x7f0400df;
        public static final int cropGravity = 0x7f0401ee;
        public static final int customCornerRadius = 0x7f0401f7;
        public static final int disableDependentsState = 0x7f04021c;
        public static final int forceUppercase = 0x7f0402d1;
        public static final int horizontalSpacing = 0x7f0402f3;
        public static final int mask = 0x7f0403e4;
        public static final int matchChildWidth = 0x7f0403e5;
        public static final int placementType = 0x7f0404f5;
        public static final int size = 0x7f0405b6;
        public static final int belranixSnsPhotoVerificationBadgeDrawable = 0x7f0405b8;
        public static final int sriv_border_color = 0x7f040b92;
        public static final int sriv_border_width = 0x7f040b93;
        public static final int sriv_left_bottom_corner_radius = 0x7f040b94;
        public static final int sriv_left_top_corner_radius = 0x7f040b95;
        public static final int sriv_oval = 0x7f040b96;
        public static final int sriv_right_bottom_corner_radius = 0x7f040b97;
        public static final int sriv_right_top_corner_radius = 0x7f040b98;
        public static final int summaryOff = 0x7f040bc3;
        public static final int summaryOn = 0x7f040bc4;
        public static final int switchPreferenceStyle = 0x7f040bca;
        public static final int switchTextOff = 0x7f040bcd;
        public static final int switchTextOn = 0x7f040bce;
        public static final int test_mode = 0x7f040bf1;
        public static final int textOff = 0x7f040c2b;
        public static final int textOn = 0x7f040c2c;
        public static final int thumb = 0x7f040c39;
        public static final int verticalSpacing = 0x7f040cb2;

        private attr() {
        }
    }

    public static final class bool {
        public static final int isLargeTablet = 0x7f050006;
        public static final int isTablet = 0x7f050007;

        private bool() {
        }
    }

    public static final class color {
        public static final int action_bar_background = 0x7f06001c;
        public static final int azureish_white = 0x7f06003e;
        public static final int colorAccent = 0x7f060095;
        public static final int colorPrimary = 0x7f060096;
        public static final int colorPrimaryDark = 0x7f060097;
        public static final int counterBadgeColor = 0x7f0600b4;
        public static final int google_sign_in_btn_text_color = 0x7f06010d;
        public static final int hint_text_selector = 0x7f060123;
        public static final int landing_background = 0x7f060142;
        public static final int matchPrimary64 = 0x7f0602f1;
        public static final int matchPrimaryLight64 = 0x7f0602f2;
        public static final int match_logo_background = 0x7f0602f3;
        public static final int primary_app_color = 0x7f060407;
        public static final int primary_app_color_dark = 0x7f060408;
        public static final int radio_button_color = 0x7f060411;
        public static final int search_view_text_color = 0x7f06041b;
        public static final int search_zoom_text_color = 0x7f06041c;
        public static final int secondary_app_color = 0x7f06041e;
        public static final int belranix_green = 0x7f06042f;
        public static final int belranix_green_10 = 0x7f060430;
        public static final int belranix_light_blue = 0x7f060431;
        public static final int belranix_profile_chat_bubble = 0x7f06043d;
        public static final int belranix_sns_boost_rocket_gradient_color = 0x7f060440;
        public static final int belranix_sns_spotlight_details_remaining_time_selector = 0x7f060447;
        public static final int belranix_sns_view_more_photos_text_selector = 0x7f060449;
        public static final int belranix_spotlight_time = 0x7f06044a;
        public static final int snsMatchSecondaryColor = 0x7f060460;
        public static final int snsMatchSecondaryLightColor = 0x7f060461;
        public static final int sns_like_input_text_hint = 0x7f0605e2;
        public static final int sns_like_primary = 0x7f0605e3;
        public static final int sns_like_primary_dark = 0x7f0605e4;
        public static final int sns_like_primary_disabled = 0x7f0605e5;
        public static final int sns_live_shadow = 0x7f060611;
        public static final int verification_badge_button_green = 0x7f060777;
        public static final int zoom_button_color = 0x7f06078c;
        public static final int zoom_frame_color = 0x7f06078d;
        public static final int zoom_low_light_color = 0x7f06078e;
        public static final int zoom_low_light_feedback_bg_color = 0x7f06078f;
        public static final int zoom_main_background_color = 0x7f060790;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int ad_height = 0x7f070053;
        public static final int badge_plus_sign_size = 0x7f070086;
        public static final int badge_side_padding = 0x7f070087;
        public static final int badge_text_size = 0x7f070088;
        public static final int bottom_nav_bar_container_height = 0x7f070091;
        public static final int bottom_nav_bar_container_height_no_ad = 0x7f070092;
        public static final int bottom_nav_bar_counter_top_margin = 0x7f070093;
        public static final int bottom_nav_bar_icon_top_margin = 0x7f070094;
        public static final int bottom_nav_bar_indicator_height = 0x7f070095;
        public static final int broadcast_banner_height_eng = 0x7f070096;
        public static final int broadcast_feed_grid_padding = 0x7f070097;
        public static final int buy_points_managed_recharge_height = 0x7f07009a;
        public static final int buzz_input_height = 0x7f07009b;
        public static final int buzz_photo_height_adjustment = 0x7f07009c;
        public static final int buzz_separator_height = 0x7f07009d;
        public static final int buzz_separator_top_margin = 0x7f07009e;
        public static final int chat_avatar_circle_size = 0x7f0700a3;
        public static final int chat_bubble_min_size = 0x7f0700a7;
        public static final int chat_gif_placeholder_height = 0x7f0700a9;
        public static final int chat_gif_placeholder_width = 0x7f0700aa;
        public static final int chat_h_custom_unit = 0x7f0700ab;
        public static final int chat_message_radius = 0x7f0700cb;
        public static final int chat_preview_name_top_margin = 0x7f0700cc;
        public static final int chat_profile_pic_container_size = 0x7f0700cd;
        public static final int chat_profile_pic_size = 0x7f0700ce;
        public static final int chat_requests_button_size = 0x7f0700cf;
        public static final int chat_requests_buttons_horizontal_outer_margin = 0x7f0700d0;
        public static final int chat_requests_card_bottom_margin = 0x7f0700d1;
        public static final int chat_requests_card_bottom_margin_with_shadow = 0x7f0700d2;
        public static final int chat_requests_card_internal_margin = 0x7f0700d3;
        public static final int chat_requests_card_top_margin = 0x7f0700d4;
        public static final int chat_requests_card_top_margin_with_shadow = 0x7f0700d5;
        public static final int chat_requests_chat_button_size = 0x7f0700d6;
        public static final int chat_requests_landscape_buttons_right_offset_from_center = 0x7f0700d7;
        public static final int chat_requests_max_card_width = 0x7f0700d8;
        public static final int chat_requests_report_btn_height = 0x7f0700d9;
        public static final int chat_requests_report_btn_width = 0x7f0700da;
        public static final int chat_requests_subtitle_text_size = 0x7f0700db;
        public static final int chat_requests_title_text_size = 0x7f0700dc;
        public static final int chat_requests_tooltip_y_offset = 0x7f0700dd;
        public static final int chat_sound_play_holder_height = 0x7f0700de;
        public static final int chat_sound_play_holder_margin_bottom = 0x7f0700df;
        public static final int chat_sound_play_holder_margin_in = 0x7f0700e0;
        public static final int chat_sound_play_holder_margin_out = 0x7f0700e1;
        public static final int chat_sound_play_holder_margin_top = 0x7f0700e2;
        public static final int chat_sound_play_holder_width = 0x7f0700e3;
        public static final int chat_sticker_size = 0x7f0700e5;
        public static final int chat_v_custom_unit = 0x7f0700e7;
        public static final int interested_match_accept_deny_button_size = 0x7f0701ad;
        public static final int interested_match_fab_filter_button_size = 0x7f0701ae;
        public static final int interested_match_profile_bottom_sheet_peak_height = 0x7f0701af;
        public static final int interested_match_profile_card_margin = 0x7f0701b0;
        public static final int interested_match_profile_content_info_height = 0x7f0701b1;
        public static final int interested_match_profile_content_info_padding_right = 0x7f0701b2;
        public static final int interested_match_profile_expand_collapse_btn_size = 0x7f0701b3;
        public static final int interested_match_profile_expand_collapse_margin = 0x7f0701b4;
        public static final int interested_match_profile_nested_scroll_view_height = 0x7f0701b5;
        public static final int interested_match_profile_report_btn_size = 0x7f0701b6;
        public static final int interested_match_profile_user_title_info_margin = 0x7f0701b7;
        public static final int interested_match_profile_user_title_info_text_size = 0x7f0701b8;
        public static final int list_item_primary_text = 0x7f0701bc;
        public static final int list_item_secondary_text = 0x7f0701bd;
        public static final int live_notification_pic_size = 0x7f0701c0;
        public static final int look_at_me_feature_me_button = 0x7f0701c2;
        public static final int look_at_me_image_half_padding = 0x7f0701c3;
        public static final int look_at_me_image_padding_left = 0x7f0701c4;
        public static final int look_at_me_image_padding_top = 0x7f0701c5;
        public static final int look_at_me_image_size = 0x7f0701c6;
        public static final int main_menu_width = 0x7f070331;
        public static final int meet_content_header_padding = 0x7f07039d;
        public static final int meet_content_header_text_size = 0x7f07039e;
        public static final int meet_nearby_filter_image_size = 0x7f07039f;
        public static final int meet_people_list_pic_size = 0x7f0703a0;
        public static final int message_youtube_logo_height = 0x7f0703a1;
        public static final int message_youtube_logo_width = 0x7f0703a2;
        public static final int message_youtube_play_button_size = 0x7f0703a3;
        public static final int message_youtube_preview_height = 0x7f0703a4;
        public static final int message_youtube_preview_width = 0x7f0703a5;
        public static final int nav_bar_height = 0x7f07046d;
        public static final int notification_action_badge_top_margin = 0x7f07046e;
        public static final int notification_action_new_indicator_margin = 0x7f070470;
        public static final int notification_image_padding = 0x7f070474;
        public static final int notifications_chats_pics_height = 0x7f070480;
        public static final int notifications_chats_pics_overlap = 0x7f070481;
        public static final int notifications_chats_pics_wrapper_height = 0x7f070482;
        public static final int notifications_list_item_height = 0x7f070483;
        public static final int notifications_list_item_icon_width = 0x7f070484;
        public static final int notifications_menu_width = 0x7f070485;
        public static final int official_name_drawable_padding = 0x7f070486;
        public static final int onboarding_default_text_size = 0x7f070487;
        public static final int onboarding_primary_button_height = 0x7f070488;
        public static final int onboarding_primary_button_label_size = 0x7f070489;
        public static final int onboarding_secondary_button_height = 0x7f07048a;
        public static final int onboarding_secondary_button_width = 0x7f07048b;
        public static final int one_dp_or_px = 0x7f07048c;
        public static final int pager_native_ad_bottom_marging = 0x7f07048e;
        public static final int passport_background_corner_radius = 0x7f07048f;
        public static final int passport_image_padding = 0x7f070490;
        public static final int passport_tutorial_plane_marker_top_margin = 0x7f070491;
        public static final int passport_tutorial_title_top_margin = 0x7f070492;
        public static final int picture_gallery_btn_height = 0x7f070493;
        public static final int picture_gallery_btn_width = 0x7f070494;
        public static final int premium_button_min_width = 0x7f07049d;
        public static final int premium_header_height = 0x7f07049e;
        public static final int premium_subtitle_margin = 0x7f07049f;
        public static final int privacy_protection_settings_button_height = 0x7f0704a0;
        public static final int privacy_protection_settings_button_margin_top = 0x7f0704a1;
        public static final int privacy_protection_settings_container_margin_left = 0x7f0704a2;
        public static final int privacy_protection_settings_container_margin_right = 0x7f0704a3;
        public static final int privacy_protection_settings_email_input_field_height = 0x7f0704a4;
        public static final int privacy_protection_settings_email_input_field_margin_top = 0x7f0704a5;
        public static final int privacy_protection_settings_email_input_field_text_size = 0x7f0704a6;
        public static final int privacy_protection_settings_footer_text_margin_top = 0x7f0704a7;
        public static final int privacy_protection_settings_footer_text_size = 0x7f0704a8;
        public static final int privacy_protection_settings_header_text_size = 0x7f0704a9;
        public static final int privacy_protection_settings_text_size = 0x7f0704aa;
        public static final int profile_edit_pics_size = 0x7f0704ab;
        public static final int profile_edit_pics_slider_height = 0x7f0704ac;
        public static final int profile_edit_pics_slider_item = 0x7f0704ad;
        public static final int profile_engagement_buttons_height = 0x7f0704ae;
        public static final int profile_gallery_height = 0x7f0704af;
        public static final int profile_interested_padding_bottom = 0x7f0704b0;
        public static final int profile_interested_padding_left = 0x7f0704b1;
        public static final int profile_interested_padding_right = 0x7f0704b2;
        public static final int profile_interested_padding_top = 0x7f0704b3;
        public static final int profile_interested_text_padding_left = 0x7f0704b4;
        public static final int profile_titlebar_username_text_size = 0x7f0704b5;
        public static final int profile_vip_crown_size = 0x7f0704b6;
        public static final int safety_tips_description = 0x7f0704be;
        public static final int safety_tips_margin_left = 0x7f0704bf;
        public static final int safety_tips_margin_right = 0x7f0704c0;
        public static final int safety_tips_primary_button_height = 0x7f0704c1;
        public static final int safety_tips_primary_button_label_size = 0x7f0704c2;
        public static final int safety_tips_subtitle = 0x7f0704c3;
        public static final int safety_tips_tag_line = 0x7f0704c4;
        public static final int safety_tips_title = 0x7f0704c5;
        public static final int search_age_selector_blue_selector_width = 0x7f0704c6;
        public static final int search_age_selector_height = 0x7f0704c7;
        public static final int search_age_selector_margin = 0x7f0704c8;
        public static final int search_age_selector_text_width = 0x7f0704c9;
        public static final int search_content_layout_global_padding = 0x7f0704ca;
        public static final int search_female_half_icon = 0x7f0704cb;
        public static final int search_male_half_icon = 0x7f0704cc;
        public static final int settings_header_height = 0x7f0704cd;
        public static final int settings_item_height = 0x7f0704ce;
        public static final int settings_item_height_big = 0x7f0704cf;
        public static final int settings_text_bottom_padding = 0x7f0704d0;
        public static final int settings_text_top_padding = 0x7f0704d1;
        public static final int slide_menu_vertical_movement_to_release = 0x7f0704de;
        public static final int sms_verification_button_height = 0x7f0704e5;
        public static final int sms_verification_button_margin_top = 0x7f0704e6;
        public static final int sms_verification_button_text_size = 0x7f0704e7;
        public static final int sms_verification_enter_phone_input_margin_left = 0x7f0704e8;
        public static final int sms_verification_enter_phone_input_padding_left = 0x7f0704e9;
        public static final int sms_verification_footer_text_margin_top = 0x7f0704ea;
        public static final int sms_verification_footer_text_size = 0x7f0704eb;
        public static final int sms_verification_header_text_margin_bottom = 0x7f0704ec;
        public static final int sms_verification_header_text_margin_top = 0x7f0704ed;
        public static final int sms_verification_header_text_size = 0x7f0704ee;
        public static final int sms_verification_input_field_border_width = 0x7f0704ef;
        public static final int sms_verification_input_field_corner_radius = 0x7f0704f0;
        public static final int sms_verification_input_field_height = 0x7f0704f1;
        public static final int sms_verification_padding = 0x7f0704f2;
        public static final int sns_profile_photo_corner_radius = 0x7f07072b;
        public static final int sns_profile_separated_multi_line_input_radius = 0x7f07072c;
        public static final int sns_profile_separated_single_line_input_radius = 0x7f07072d;
        public static final int swipe_tutorial_title_height = 0x7f070828;
        public static final int tab_selected_indicator_height = 0x7f070829;
        public static final int tmg_match_boosted_badge_height = 0x7f07082b;
        public static final int tmg_match_boosted_badge_margin_start = 0x7f07082c;
        public static final int tmg_match_boosted_badge_margin_top = 0x7f07082d;
        public static final int tmg_match_boosted_badge_width = 0x7f07082e;
        public static final int tmg_match_matched_badge_margin_start = 0x7f07082f;
        public static final int tmg_match_matched_badge_margin_top = 0x7f070830;
        public static final int viewpager_margin = 0x7f07083d;
        public static final int wcmo_watch_video_element_height = 0x7f070842;
        public static final int wide_content_max_width = 0x7f070843;
        public static final int wide_content_min_width = 0x7f070844;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int add_photo_icon = 0x7f0800b8;
        public static final int android_camera_roll_frame = 0x7f0800f1;
        public static final int android_nav_chat_counter_container = 0x7f0800f2;
        public static final int android_nav_menu_icon_chat = 0x7f0800f3;
        public static final int android_nav_menu_icon_diamonds = 0x7f0800f4;
        public static final int android_nav_menu_icon_favorites = 0x7f0800f5;
        public static final int android_nav_menu_icon_points = 0x7f0800f6;
        public static final int android_nav_menu_icon_search = 0x7f0800f7;
        public static final int android_nav_menu_icon_wcmo = 0x7f0800f8;
        public static final int badge_micro_gift = 0x7f080150;
        public static final int blue_age_block = 0x7f080166;
        public static final int bottom_nav_buzz = 0x7f080168;
        public static final int bottom_nav_chat = 0x7f080169;
        public static final int bottom_nav_interested = 0x7f08016a;
        public static final int bottom_nav_live = 0x7f08016b;
        public static final int bottom_nav_meet = 0x7f08016c;
        public static final int bottom_nav_memenu = 0x7f08016d;
        public static final int btn_check_holo_light = 0x7f080178;
        public static final int btn_profile_info_view_more = 0x7f08017e;
        public static final int bubble_animation = 0x7f080184;
        public static final int button_chat_request_accept = 0x7f080185;
        public static final int button_chat_request_accept_states = 0x7f080186;
        public static final int button_chat_request_chat_states = 0x7f080187;
        public static final int button_chat_request_deny = 0x7f080188;
        public static final int button_chat_request_deny_states = 0x7f080189;
        public static final int button_chat_requests_chat = 0x7f08018a;
        public static final int buzz_button_like_xml = 0x7f08018b;
        public static final int buzz_item_border = 0x7f08018c;
        public static final int buzz_like_off = 0x7f08018d;
        public static final int buzz_like_on = 0x7f08018e;
        public static final int buzz_likes_comments_inactive = 0x7f08018f;
        public static final int buzz_spinner_item_background_selector = 0x7f080191;
        public static final int camera_check_ok = 0x7f080192;
        public static final int camera_filters = 0x7f080193;
        public static final int camera_flash_auto = 0x7f080194;
        public static final int camera_flash_off = 0x7f080195;
        public static final int camera_flash_on = 0x7f080196;
        public static final int camera_gallery = 0x7f080198;
        public static final int camera_rotate = 0x7f08019c;
        public static final int camera_separation_line = 0x7f08019e;
        public static final int camera_shutter = 0x7f08019f;
        public static final int camera_shutter_down = 0x7f0801a0;
        public static final int camera_shutter_rest = 0x7f0801a1;
        public static final int camera_toolbar_background = 0x7f0801a2;
        public static final int camera_toolbar_top = 0x7f0801a3;
        public static final int carousel_indicator_drawable_off = 0x7f0801a4;
        public static final int carousel_indicator_drawable_on = 0x7f0801a5;
        public static final int chat_audio_butcon_pause = 0x7f0801aa;
        public static final int chat_audio_butcon_play = 0x7f0801ab;
        public static final int chat_audio_delete_background = 0x7f0801ac;
        public static final int chat_audio_delete_background_highlight = 0x7f0801ad;
        public static final int chat_audio_delete_icon = 0x7f0801ae;
        public static final int chat_audio_delete_icon_white = 0x7f0801af;
        public static final int chat_audio_length_counter = 0x7f0801b0;
        public static final int chat_bottom_input_bar_gradient = 0x7f0801b7;
        public static final int chat_bubbles_android_blue_right = 0x7f0801b8;
        public static final int chat_bubbles_android_green_left = 0x7f0801b9;
        public static final int chat_bubbles_android_green_right = 0x7f0801ba;
        public static final int chat_bubbles_android_grey_left = 0x7f0801bb;
        public static final int chat_bubbles_android_pink_left = 0x7f0801bc;
        public static final int chat_bubbles_android_pink_right = 0x7f0801bd;
        public static final int chat_dialog_round_gray = 0x7f0801be;
        public static final int chat_ic_video = 0x7f0801bf;
        public static final int chat_istyping_animation_0 = 0x7f0801c9;
        public static final int chat_istyping_animation_1 = 0x7f0801ca;
        public static final int chat_istyping_animation_2 = 0x7f0801cb;
        public static final int chat_istyping_animation_3 = 0x7f0801cc;
        public static final int chat_istyping_animation_4 = 0x7f0801cd;
        public static final int chat_istyping_animation_5 = 0x7f0801ce;
        public static final int chat_istyping_animation_6 = 0x7f0801cf;
        public static final int chat_istyping_animation_7 = 0x7f0801d0;
        public static final int chat_request_accepted = 0x7f0801d1;
        public static final int chat_request_arrow_down = 0x7f0801d2;
        public static final int chat_request_green_glow = 0x7f0801d3;
        public static final int chat_request_red_glow = 0x7f0801d4;
        public static final int chat_requests_background = 0x7f0801d5;
        public static final int chats_list_selector = 0x7f0801d6;
        public static final int check = 0x7f0801d7;
    }
}
