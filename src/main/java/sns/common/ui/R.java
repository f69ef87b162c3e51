package sns.common.ui;

public final class R {
  private R() {}

  public static final class anim {
    public static final int slide_down_from_top;
    public static final int slide_down_to_bottom;
    public static final int slide_up_from_bottom;
    public static final int slide_up_to_top;
    public static final int sns_fade_in;
    public static final int sns_fade_out = 2130968657;
    public static final int sns_slide_in_left;
    public static final int sns_slide_in_right;
    public static final int sns_slide_out_left;
    public static final int sns_slide_out_right;
    public static final int sns_pulse;
    public static final int sns_scale_in;
    public static final int sns_slide_up = 2130968675;

    static {
      slide_down_from_top = 2130968649;
      slide_down_to_bottom = 2130968650;
      slide_up_from_bottom = 2130968651;
      slide_up_to_top = 2130968652;
      sns_fade_in = 2130968656;
      sns_pulse = 2130968667;
      sns_scale_in = 2130968670;
      sns_slide_in_left = 2130968671;
      sns_slide_in_right = 2130968672;
      sns_slide_out_left = 2130968673;
      sns_slide_out_right = 2130968674;
    }

    private anim() {}
  }

  public static final class attr {
    public static final int centered = 2130772263;
    public static final int cornerRadius = 2130772447;
    public static final int buttonStyle = 2130772187;
    public static final int fillColor = 2130772632;
    public static final int pageColor = 2130773214;
    public static final int radius = 2130773274;
    public static final int snap = 2130773442;
    public static final int strokeColor = 2130774961;
    public static final int strokeWidth = 2130774962;
    public static final int itemPadding = 2130772780;
    public static final int thickness = 2130775096;
    public static final int start_gradient = 2130774948;
    public static final int end_gradient = 2130772565;
    public static final int hv_maxHearts = 2130772728;
    public static final int hv_farColor = 2130772726;
    public static final int hv_nearColor = 2130772729;
    public static final int hv_icon = 2130772727;
    public static final int layout_clipGrow = 2130772823;
    public static final int layout_clipRadius = 2130772825;
    public static final int layout_clipMask = 2130772824;
    public static final int layout_clipFrom = 2130772822;
    public static final int layout_clipDx = 2130772820;
    public static final int layout_clipDy = 2130772821;
    public static final int otv_strokeColor = 2130773202;
    public static final int otv_strokeThickness = 2130773203;
    public static final int dropHardwareBuffer = 2130772538;
    public static final int snsEmptyViewContentOverlay;
    public static final int ev_image = 2130772583;
    public static final int ev_info_button_image = 2130772584;
    public static final int ev_message = 2130772585;
    public static final int ev_title = 2130772586;
    public static final int ev_button_text = 2130772582;
    public static final int ev_view_spacing = 2130772587;
    public static final int scrollingDescendant = 2130773337;
    public static final int tmg_tooltipStyle;
    public static final int tmg_tooltipMaxWordWidth = 2130775153;
    public static final int tmg_tooltipBackgroundColor = 2130775147;
    public static final int tmg_tooltipArrowWidth = 2130775146;
    public static final int tmg_tooltipArrowHeight = 2130775144;
    public static final int tmg_tooltipCornerRadius = 2130775152;
    public static final int tmg_tooltipContentPaddingLeft = 2130775149;
    public static final int tmg_tooltipContentPaddingTop = 2130775151;
    public static final int tmg_tooltipContentPaddingRight = 2130775150;
    public static final int tmg_tooltipContentPaddingBottom = 2130775148;
    public static final int tmg_tooltipArrowGravity = 2130775143;
    public static final int tmg_tooltipArrowPositionPercent = 2130775145;
    public static final int tmg_tooltipShadowColor = 2130775154;
    public static final int tmg_tooltipShadowRadius = 2130775157;
    public static final int tmg_tooltipShadowDx = 2130775155;
    public static final int tmg_tooltipShadowDy = 2130775156;
    public static final int behavior_paddingSourceId = 2130772146;
    public static final int behavior_paddingMode = 2130772145;
    public static final int behavior_marginMode = 2130772142;
    public static final int behavior_marginSourceId = 2130772143;
    public static final int behavior_dependencyId = 2130772136;
    public static final int snsProfileImagePlaceholder;
    public static final int snsSheetMenuStyle;
    public static final int snsClickableTextColor = 2130773677;
    public static final int snsReadMoreText = 2130774525;
    public static final int snsReadLessText = 2130774524;
    public static final int snsLinesCountCollapsed = 2130774032;
    public static final int snsRulerSeekBarStyle;
    public static final int sns_rsb_gradationColor = 2130774865;
    public static final int sns_rsb_gradationSize = 2130774869;
    public static final int sns_rsb_gradationSpace = 2130774870;
    public static final int sns_rsb_gradationStep = 2130774871;
    public static final int sns_rsb_longGradationWidth = 2130774877;
    public static final int sns_rsb_shortGradationWidth = 2130774881;
    public static final int sns_rsb_longGradationHeight = 2130774876;
    public static final int sns_rsb_shortGradationHeight = 2130774880;
    public static final int sns_rsb_indicatorEnabled = 2130774873;
    public static final int sns_rsb_indicatorColor = 2130774872;
    public static final int sns_rsb_indicatorHeight = 2130774874;
    public static final int sns_rsb_indicatorWidth = 2130774875;
    public static final int sns_rsb_minValue = 2130774879;
    public static final int sns_rsb_maxValue = 2130774878;
    public static final int sns_rsb_currentValue = 2130774864;
    public static final int sns_rsb_gradationGradientCenterColor = 2130774866;
    public static final int sns_rsb_gradationGradientEndColor = 2130774867;
    public static final int sns_rsb_gradationGradientStartColor = 2130774868;
    public static final int snsBackgroundElevated;
    public static final int snsCountDownViewStyle;
    public static final int snsGoogleRechargeMenuStyle;
    public static final int snsMultiStateViewStyle;
    public static final int snsPagerIndicatorStyle;
    public static final int snsBouncerChipStyle = 2130773538;
    public static final int snsLiveColor = 2130774052;
    public static final int snsLiveChipStyle = 2130774051;
    public static final int snsMessageBubbleViewTextAppearance = 2130774250;
    public static final int snsMsvContentLayout = 2130774269;
    public static final int snsMsvEmptyGenericLayout = 2130774270;
    public static final int snsMsvEmptySpecificLayout = 2130774271;
    public static final int snsMsvErrorGenericLayout = 2130774272;
    public static final int snsMsvErrorNetworkLayout = 2130774273;
    public static final int snsMsvErrorSpecificLayout = 2130774274;
    public static final int snsMsvActionButtonId = 2130774268;
    public static final int snsDiamondTheme = 2130773768;
    public static final int snsOfferPillTheme = 2130774358;
    public static final int snsInformTheme = 2130773970;
    public static final int snsPurchaseTheme = 2130774522;
    public static final int snsSideMenuViewTheme;
    public static final int snsSimpleToastBackgroundColor = 2130774633;
    public static final int snsSimpleToastIcon = 2130774634;
    public static final int snsSimpleToastIconTint = 2130774635;
    public static final int snsSimpleToastTextColor = 2130774636;
    public static final int snsChatSendButtonTintColor = 2130773653;
    public static final int snsDialogBackgroundStyle = 2130773755;
    public static final int snsDialogImageStyle = 2130773756;
    public static final int snsEmptyViewStyle;
    public static final int snsGiftMenuSeparatorColor;
    public static final int snsGiftMenuDashColor = 2130773892;
    public static final int sns_blurRadius = 2130774853;
    public static final int sns_isBlurred = 2130774856;
    public static final int snsCirclePageIndicatorStyle = 2130773663;
    public static final int snsWebViewDialogFragment;
    public static final int snsModalDialogTheme;
    public static final int snsLiveFiltersGenderPreferenceRadioButtonStyle = 2130774090;
    public static final int snsLiveFiltersGenderPreferenceRadioGroupContainerStyle = 2130774091;
    public static final int snsRechargeIcon = 2130774529;
    public static final int customChromeTabColorScheme;
    public static final int customChromeTabNavBarColor;
    public static final int snsBroadcastViewerFavoriteCheckBoxStyle = 2130773607;
    public static final int snsLiveFeedFabIconBackground = 2130774073;
    public static final int snsLiveFeedFabIconTint = 2130774074;
    public static final int commonNotificationColor = 2130772413;
    public static final int mb_drawMetrics = 2130773031;
    public static final int mb_buttonPadding = 2130773027;
    public static final int mb_adjustBaselineCenter = 2130773025;
    public static final int mb_color = 2130773028;
    public static final int mb_textColor = 2130773034;
    public static final int mb_pressedColor = 2130773032;
    public static final int mb_disabledTextColor = 2130773030;
    public static final int mb_buttonDarkenValue = 2130773026;
    public static final int mb_cornerRadius = 2130773029;
    public static final int mb_shadowElevation = 2130773033;
    public static final int badgeBackgroundColor = 2130772106;
    public static final int badgeCornerRadius = 2130772107;
    public static final int textAppearanceHeadline6 = 2130775042;
    public static final int textAppearanceBody2 = 2130775028;
    public static final int snsOnlineStatusViewStyle;
    public static final int snsOverflowIcon = 2130774365;
    public static final int snsPagerIndicatorActiveColor = 2130774370;
    public static final int snsPagerIndicatorInactiveColor = 2130774371;
    public static final int snsTimeChipStyle = 2130774756;

    static {
      customChromeTabColorScheme = 2130772467;
      customChromeTabNavBarColor = 2130772468;
      snsBackgroundElevated = 2130773449;
      snsCountDownViewStyle = 2130773734;
      snsEmptyViewContentOverlay = 2130773774;
      snsEmptyViewStyle = 2130773776;
      snsGiftMenuSeparatorColor = 2130773902;
      snsGoogleRechargeMenuStyle = 2130773924;
      snsModalDialogTheme = 2130774266;
      snsMultiStateViewStyle = 2130774275;
      snsOnlineStatusViewStyle = 2130774359;
      snsPagerIndicatorStyle = 2130774372;
      snsProfileImagePlaceholder = 2130774445;
      snsRulerSeekBarStyle = 2130774559;
      snsSheetMenuStyle = 2130774620;
      snsSideMenuViewTheme = 2130774632;
      snsWebViewDialogFragment = 2130774846;
      tmg_tooltipStyle = 2130775158;
    }
        public static final int ev_button_style = 0x7f01064c;
        public static final int ev_message_text_appearance = 0x7f01064d;
        public static final int ev_title_text_appearance = 0x7f01064e;


    private attr() {}
  }

  public static final class bool {
    public static final int sns_empty_view_can_display_image;

    static {
      sns_empty_view_can_display_image = 2131034122;
    }

    private bool() {}
  }

  public static final class color {
    public static final int list_secondary_color = 2131099980;
    public static final int list_primary_color = 2131099979;
    public static final int list_annotation_color = 2131099974;
    public static final int list_new_color = 2131099978;
    public static final int feed_counts = 2131099902;
    public static final int feed_date_location = 2131099903;
    public static final int feed_name = 2131099904;
    public static final int feed_summary = 2131099905;
    public static final int feed_text = 2131099906;
    public static final int mb_blue_pressed = 2131100562;
    public static final int mb_disabled;
    public static final int mb_black = 2131100560;
    public static final int mb_blue = 2131100561;
    public static final int mb_gray;
    public static final int mb_gray_pressed;
    public static final int mb_green_pressed = 2131100567;
    public static final int mb_green = 2131100566;
    public static final int mb_orange = 2131100568;
    public static final int mb_purple_pressed = 2131100570;
    public static final int mb_purple = 2131100569;
    public static final int mb_red_pressed = 2131100572;
    public static final int mb_red = 2131100571;
    public static final int mb_warm_gray_pressed = 2131100575;
    public static final int mb_warm_gray = 2131100574;
    public static final int mb_white_pressed = 2131100577;
    public static final int mb_white_normal = 2131100576;
    public static final int mb_text_disabled;
    public static final int button_foreground_layer = 2131099745;
    public static final int colorPrimary;
    public static final int colorPrimaryDark = 2131099799;
    public static final int colorAccent = 2131099797;
    public static final int sns_gray_44 = 2131101094;
    public static final int sns_gray_d6 = 2131101095;
    public static final int sns_gray_30 = 2131101093;
    public static final int sns_learn_more_link;
    public static final int sns_red = 2131101333;
    public static final int sns_red_80 = 2131101334;
    public static final int sns_red_pressed = 2131101335;
    public static final int sns_orange = 2131101272;
    public static final int sns_orange_80 = 2131101273;
    public static final int sns_green = 2131101096;
    public static final int sns_green_80 = 2131101097;
    public static final int sns_blue_80 = 2131100859;
    public static final int sns_purple = 2131101320;
    public static final int sns_purple_80 = 2131101321;
    public static final int sns_gold;
    public static final int sns_gold_80 = 2131101090;
    public static final int sns_bronze;
    public static final int sns_bronze_80 = 2131100889;
    public static final int sns_button_color_red_toggle = 2131100910;
    public static final int sns_button_color_red = 2131100908;
    public static final int sns_button_color_yellow_toggle = 2131100913;
    public static final int sns_button_color_yellow = 2131100912;
    public static final int sns_button_color_green_toggle = 2131100905;
    public static final int sns_button_color_green_pressed = 2131100904;
    public static final int sns_button_color_green = 2131100903;
    public static final int sns_button_color_blue_toggle = 2131100897;
    public static final int sns_button_color_blue_pressed = 2131100896;
    public static final int sns_button_color_purple = 2131100907;
    public static final int sns_button_color_red_pressed = 2131100909;
    public static final int sns_button_color_blue_inform_light = 2131100895;
    public static final int sns_button_color_blue_inform = 2131100894;
    public static final int sns_button_color_belranix_blue = 2131100911;
    public static final int sns_button_color_facebook_blue = 2131100899;
    public static final int sns_button_color_dark = 2131100898;
    public static final int sns_button_color_gray = 2131100900;
    public static final int sns_button_color_gray_dismiss = 2131100901;
    public static final int sns_button_color_gray_light = 2131100902;
    public static final int sns_button_color_onboard_nue = 2131100906;
    public static final int sns_button_color_blue;
    public static final int sns_feed_fab_icon_tint_dark = 2131101058;
    public static final int sns_feed_fab_icon_tint_light = 2131101059;
    public static final int sns_chip_background_dark = 2131100971;
    public static final int sns_chip_background_light = 2131100972;
    public static final int sns_chip_border_light = 2131100974;
    public static final int sns_chip_border_inactive_light = 2131100973;
    public static final int sns_chip_label_dark = 2131100976;
    public static final int sns_chip_label_light = 2131100979;
    public static final int sns_chip_label_inactive_dark = 2131100977;
    public static final int sns_chip_label_inactive_light = 2131100978;
    public static final int sns_chip_active_dark = 2131100970;
    public static final int sns_chip_inactive_dark = 2131100975;
    public static final int sns_lilac = 2131101159;
    public static final int sns_mint = 2131101231;
    public static final int sns_mint_29 = 2131101232;
    public static final int sns_shadow_mid = 2131101393;
    public static final int sns_dim_gray = 2131101030;
    public static final int sns_level_background = 2131101146;
    public static final int sns_modal_secondary_button_label = 2131101233;
    public static final int sns_fab_white_bg_selector = 2131101042;
    public static final int sns_background_elevated_light = 2131100782;
    public static final int sns_background_elevated_dark = 2131100781;
    public static final int sns_color_light_grayish_violet = 2131100983;
    public static final int sns_color_blue_purple = 2131100981;
    public static final int sns_color_alto = 2131100980;
    public static final int sns_color_primary_16a = 2131100986;
    public static final int sns_color_primary_50a = 2131100988;
    public static final int sns_color_primary_25a = 2131100987;
    public static final int sns_color_white_lilac = 2131100993;
    public static final int sns_color_pale_orange = 2131100985;
    public static final int sns_color_dark_orange = 2131100982;
    public static final int sns_color_primary_8a = 2131100989;
    public static final int sns_color_on_surface_16 = 2131100984;
    public static final int sns_color_tertiary_dark = 2131100992;
    public static final int sns_color_tertiary = 2131100991;
    public static final int sns_color_sky_blue = 2131100990;
    public static final int sns_divider_background_light = 2131101034;
    public static final int sns_divider_background_dark = 2131101033;
    public static final int sns_promotion_jackpot = 2131101317;
    public static final int sns_promotion_early_access_promo_stroke = 2131101316;
    public static final int sns_promotion_text_promo = 2131101318;
    public static final int sns_dark_blue = 2131101017;
    public static final int sns_diamond_pill_background_dark = 2131101027;
    public static final int sns_nearblack = 2131101238;
    public static final int sns_bronze_dark = 2131100890;
    public static final int sns_bronze_light = 2131100891;
    public static final int sns_gold_light = 2131101092;
    public static final int sns_gold_dark = 2131101091;
    public static final int sns_btn_state_color_selector = 2131100892;
    public static final int sns_edit_profile_icon_color_selector = 2131101038;
    public static final int sns_magenta_pink = 2131101207;
    public static final int sns_cyan_500 = 2131101016;
    public static final int sns_diamonds_blue = 2131101028;
    public static final int sns_live_shadow = 2131101201;
    public static final int sns_pink = 2131101278;
    public static final int sns_cell_pressed_light = 2131100915;
    public static final int sns_cell_pressed_dark = 2131100914;
    public static final int sns_live_top_spot_decorator_text_shadow = 2131101206;
    public static final int sns_live_color_selector = 2131101164;
    public static final int sns_white_16a = 2131101534;
    public static final int sns_live_chat_name = 2131101163;
    public static final int sns_yellow_60 = 2131101538;
    public static final int sns_yellow_light_45 = 2131101539;
    public static final int sns_pink_strong = 2131101281;
    public static final int sns_red_violet = 2131101336;
    public static final int sns_black_32 = 2131100851;
    public static final int sns_pink_mjonga = 2131101280;
    public static final int sns_dmd_blue = 2131101035;
    public static final int sns_dropshadow = 2131101037;
    public static final int sns_blue_violet_dark = 2131100861;
    public static final int sns_blue_violet = 2131100860;
    public static final int sns_dmd_blue_60 = 2131101036;
    public static final int sns_delete_action_mode_status_bar_color;
    public static final int sns_white;
    public static final int sns_silver_light = 2131101397;
    public static final int sns_silver_dark = 2131101396;
    public static final int sns_silver;
    public static final int sns_silver_80 = 2131101395;
    public static final int sns_request_inbox_chat_gift_bubble_color;
    public static final int sns_request_inbox_chat_gift_bubble_color_pressed;
    public static final int sns_request_inbox_chat_text_bubble_color;
    public static final int sns_request_inbox_chat_text_bubble_color_pressed;
    public static final int sns_request_inbox_photo_like_bubble_color;
    public static final int sns_request_inbox_photo_like_bubble_color_pressed;
    public static final int sns_black_22 = 2131100850;
    public static final int sns_black_50 = 2131100852;
    public static final int sns_black_75 = 2131100853;
    public static final int sns_darkskyblue = 2131101018;
    public static final int sns_icon_tint = 2131101107;
    public static final int sns_icon_tintable = 2131101108;
    public static final int sns_pink_dark_60 = 2131101279;

    static {
      colorPrimary = 2131099798;
      mb_disabled = 2131100563;
      mb_gray = 2131100564;
      mb_gray_pressed = 2131100565;
      mb_text_disabled = 2131100573;
      sns_bronze = 2131100888;
      sns_button_color_blue = 2131100893;
      sns_delete_action_mode_status_bar_color = 2131101020;
      sns_gold = 2131101089;
      sns_learn_more_link = 2131101145;
      sns_request_inbox_chat_gift_bubble_color = 2131101366;
      sns_request_inbox_chat_gift_bubble_color_pressed = 2131101367;
      sns_request_inbox_chat_text_bubble_color = 2131101368;
      sns_request_inbox_chat_text_bubble_color_pressed = 2131101369;
      sns_request_inbox_photo_like_bubble_color = 2131101372;
      sns_request_inbox_photo_like_bubble_color_pressed = 2131101373;
      sns_silver = 2131101394;
      sns_white = 2131101533;
    }

    private color() {}
  }

  public static final class dimen {
    public static final int grid_padding;
    public static final int chat_item_margin_start;
    public static final int grid_padding_2x = 2131165542;
    public static final int grid_padding_4x;
    public static final int grid_padding_6x = 2131165544;
    public static final int half_grid_padding;
    public static final int quarter_grid_padding;
    public static final int sns_grid_padding;
    public static final int sns_quarter_grid_padding = 2131167027;
    public static final int sns_half_grid_padding;
    public static final int chat_avatar_ring_stroke_width;
    public static final int circle_indicator_radius;
    public static final int circle_indicator_stroke_width;
    public static final int one_dp_or_px = 2131166348;
    public static final int chat_item_background_radius = 2131165356;
    public static final int chat_item_description_image_size = 2131165357;
    public static final int chat_item_description_margin_start = 2131165358;
    public static final int chat_item_image_size = 2131165359;
    public static final int chat_item_margin_bottom = 2131165360;
    public static final int chat_item_margin_top = 2131165362;
    public static final int chat_item_message_padding_bottom = 2131165364;
    public static final int chat_item_message_bg_margin_start = 2131165363;
    public static final int chat_item_warning_image_size = 2131165365;
    public static final int chat_item_warning_text_margin = 2131165366;
    public static final int default_60 = 2131165451;
    public static final int empty_view_spacing_half;
    public static final int empty_view_info_button_side_size = 2131165507;
    public static final int empty_view_message_min_height = 2131165509;
    public static final int empty_view_title_text_size = 2131165516;
    public static final int empty_view_message_text_size = 2131165510;
    public static final int empty_view_spacing = 2131165514;
    public static final int empty_view_line_spacing = 2131165508;
    public static final int empty_view_padding_start = 2131165513;
    public static final int empty_view_padding_end = 2131165512;
    public static final int empty_view_padding = 2131165511;
    public static final int empty_view_info_button_bottom_margin = 2131165506;
    public static final int feed_card_padding = 2131165529;
    public static final int feed_card_padding_half = 2131165530;
    public static final int feed_count_text_size = 2131165531;
    public static final int feed_item_content_margin_default = 2131165532;
    public static final int feed_item_content_margin_half = 2131165533;
    public static final int feed_item_photo_max_height = 2131165534;
    public static final int feed_item_photo_min_height = 2131165535;
    public static final int feed_item_secondary_text_size = 2131165536;
    public static final int grid_member_profile_photo = 2131165540;
    public static final int list_primary_text_size = 2131165630;
    public static final int list_secondary_text_size = 2131165631;
    public static final int sns_level_progress_height = 2131166737;
    public static final int sns_12dp_corner_radius = 2131166451;
    public static final int sns_modal_dialog_button_min_height = 2131166898;
    public static final int sns_gift_menu_card_corner_radius;
    public static final int sns_gift_menu_background_corner_radius = 2131166677;
    public static final int sns_shadow_3dp = 2131167077;
    public static final int sns_shadow_0dp = 2131167074;
    public static final int sns_shadow_1dp = 2131167075;
    public static final int sns_shadow_2dp = 2131167076;
    public static final int sns_shadow_6dp = 2131167078;
    public static final int sns_launcher_mask_radius = 2131166731;
    public static final int sns_gift_menu_favorite_gifts_background_corner_radius = 2131166684;
    public static final int sns_dialog_width = 2131166620;
    public static final int sns_bottom_sheet_height = 2131166494;
    public static final int sns_button_corner_radius = 2131166531;
    public static final int sns_button_corner_radius_rounded = 2131166532;
    public static final int sns_chat_item_avatar_height = 2131166575;
    public static final int sns_message_bubble_padding_left = 2131166881;
    public static final int sns_message_bubble_padding_right = 2131166882;
    public static final int sns_message_bubble_padding_top_bottom = 2131166883;
    public static final int sns_message_bubble_multi_line_radius;
    public static final int sns_message_bubble_single_line_radius;
    public static final int sns_message_bubble_profile_icon_size = 2131166884;
    public static final int sns_message_bubble_profile_message_size = 2131166885;
    public static final int sns_message_bubble_profile_min_height = 2131166886;
    public static final int sns_photo_like_message_margin_bottom = 2131166971;
    public static final int sns_photo_like_message_margin_left = 2131166972;
    public static final int sns_photo_like_message_margin_right = 2131166973;
    public static final int sns_message_bubble_marquee_min_height;
    public static final int sns_modal_dialog_message_txt_size = 2131166900;
    public static final int sns_recharge_container_min_height;
    public static final int sns_purchasable_menu_horizontal_padding = 2131167026;
    public static final int mb_default_button_padding;
    public static final int mb_default_corner_radius;
    public static final int mb_default_elevation;
    public static final int mb_default_size = 2131166042;
    public static final int mb_default_size_no_shadow = 2131166043;
    public static final int mb_padding = 2131166044;
    public static final int mb_small_default_size = 2131166045;
    public static final int mb_small_default_size_no_shadow = 2131166046;
    public static final int mb_small_padding = 2131166047;
    public static final int sns_side_menu_item_width = 2131167083;
    public static final int sns_side_menu_item_height = 2131167080;
    public static final int sns_side_menu_item_text_size = 2131167082;
    public static final int sns_side_menu_item_text_margin = 2131167081;
    public static final int sns_tab_empty_view_button_text_padding_left_right = 2131167172;
    public static final int sns_tab_empty_view_button_text_padding_top_bottom = 2131167173;
    public static final int sns_tab_empty_view_button_text_size = 2131167174;
    public static final int sns_tab_empty_view_padding_top = 2131167175;
    public static final int sns_tab_empty_view_spacing = 2131167176;

    static {
      chat_avatar_ring_stroke_width = 2131165348;
      chat_item_margin_start = 2131165361;
      circle_indicator_radius = 2131165423;
      circle_indicator_stroke_width = 2131165424;
      empty_view_spacing_half = 2131165515;
      grid_padding = 2131165541;
      grid_padding_4x = 2131165543;
      half_grid_padding = 2131165545;
      mb_default_button_padding = 2131166039;
      mb_default_corner_radius = 2131166040;
      mb_default_elevation = 2131166041;
      quarter_grid_padding = 2131166392;
      sns_gift_menu_card_corner_radius = 2131166678;
      sns_grid_padding = 2131166694;
      sns_half_grid_padding = 2131166700;
      sns_message_bubble_marquee_min_height = 2131166879;
      sns_message_bubble_multi_line_radius = 2131166880;
      sns_message_bubble_single_line_radius = 2131166887;
      sns_recharge_container_min_height = 2131167029;
    }

    private dimen() {}
  }

  public static final class drawable {
    public static final int bc_ic_close_dark_gray = 2131231062;
    public static final int bc_ic_close_light_gray = 2131231063;
    public static final int bc_ic_like;
    public static final int default_list_selector = 2131231268;
    public static final int default_list_transition = 2131231269;
    public static final int ic_bc_close;
    public static final int ic_block_gray_24dp = 2131231783;
    public static final int ic_see_more = 2131231878;
    public static final int ic_star_24dp = 2131231881;
    public static final int sns_ic_maximize_favorites = 2131233102;
    public static final int sns_next_arrow_16dp = 2131233450;
    public static final int sns_next_arrow_32dp = 2131233451;
    public static final int sns_shape_rect_corners_20dp = 2131233605;
    public static final int sns_shape_rect_corners_50dp = 2131233608;
    public static final int sns_shape_rect_corners_22dp = 2131233606;
    public static final int sns_shape_rect_corners_8dp = 2131233609;
    public static final int sns_shape_rect_corners_10dp = 2131233602;
    public static final int sns_broadcast_menu_btn_badge = 2131232538;
    public static final int sns_broadcast_guest_btn_count_background = 2131232535;
    public static final int sns_ic_timer_16dp = 2131233266;
    public static final int sns_ic_timer = 2131233264;
    public static final int sns_ic_minus_16dp = 2131233122;
    public static final int sns_ic_minus = 2131233121;
    public static final int sns_ic_plus = 2131233165;
    public static final int sns_ic_plus_16dp = 2131233166;
    public static final int ic_done_white_22dp = 2131231801;
    public static final int gradient_white_fade_75p_top = 2131231716;
    public static final int sns_ic_star_white_13dp = 2131233241;
    public static final int sns_ic_star_gray_16dp = 2131233234;
    public static final int sns_ic_overflow_24dp = 2131233150;
    public static final int sns_ic_action_send;
    public static final int sns_ic_action_send_gray = 2131232763;
    public static final int sns_ic_action_send_green = 2131232764;
    public static final int sns_ic_edit_16dp = 2131232922;
    public static final int sns_ic_delete_white;
    public static final int sns_ic_delete_24dp = 2131232902;
    public static final int sns_foreground_state_selector_drawable_no_ripple = 2131232712;
    public static final int sns_foreground_state_selector_drawable_ripple;
    public static final int empty_feed = 2131231297;
    public static final int sns_ic_minimize_12dp = 2131233118;
    public static final int sns_ic_maximize_reactions_12dp = 2131233103;
    public static final int sns_ic_minimize_reactions = 2131233120;
    public static final int sns_ic_play_12dp = 2131233164;
    public static final int missing_asset;
    public static final int sns_maintenance_small = 2131233387;
    public static final int sns_no_connection_small = 2131233478;
    public static final int gradient_black_0_0_40 = 2131231713;
    public static final int sns_inbox_chat_bubble = 2131233302;
    public static final int sns_inbox_chat_bubble_pressed = 2131233303;
    public static final int sns_inbox_chat_bubble_selector = 2131233304;
    public static final int sns_modal_dialog_bg = 2131233438;
    public static final int ic_report_white_16dp = 2131231875;
    public static final int sns_ic_menu_close_16dp = 2131233105;
    public static final int sns_ic_menu_close = 2131233104;
    public static final int sns_ic_live_top_16;
    public static final int sns_ic_info = 2131233006;
    public static final int sns_ic_info_gray = 2131233007;
    public static final int sns_ic_chat_send_32dp = 2131232869;
    public static final int sns_ic_action_close = 2131232761;
    public static final int sns_ic_challenges_24dp = 2131232858;
    public static final int sns_bg_launcher_profile = 2131232449;
    public static final int sns_ic_close_20dp = 2131232881;
    public static final int sns_button_rounded_modal_dialog = 2131232567;
    public static final int sns_button_background = 2131232562;
    public static final int sns_ok_button_rounded_corners = 2131233481;
    public static final int sns_divider_dark = 2131232660;
    public static final int sns_divider_light = 2131232662;
    public static final int sns_ic_bc_gift_34;
    public static final int sns_ic_bc_gift = 2131232809;
    public static final int default_120 = 2131231262;
    public static final int ic_bc_alert = 2131231767;
    public static final int sns_bc_ic_mute = 2131232412;
    public static final int sns_battles_duration_pill = 2131232390;
    public static final int sns_maximize_background = 2131233433;
    public static final int sns_ic_reload = 2131233203;
    public static final int sns_gray_pill = 2131232742;
    public static final int sns_ic_arrow_back_white_24dp = 2131232766;
    public static final int sns_ic_arrow_back_black_24dp = 2131232765;
    public static final int sns_broken_wire = 2131232555;
    public static final int sns_cleaning_up = 2131232633;
    public static final int sns_empty = 2131232669;
    public static final int sns_empty_favorites = 2131232678;
    public static final int sns_empty_broadcast_fans = 2131232675;
    public static final int sns_empty_generic = 2131232680;
    public static final int sns_no_location = 2131233479;
    public static final int sns_streamer_search_by_name_empty = 2131233639;
    public static final int sns_ic_reset_24dp = 2131233208;
    public static final int sns_ic_bc_close = 2131232795;
    public static final int sns_update_app = 2131233674;
    public static final int sns_divider_transparent_3dp = 2131232665;
    public static final int sns_divider_transparent_10dp = 2131232663;
    public static final int sns_divider_transparent_12dp = 2131232664;
    public static final int sns_shape_rect_corners_4dp = 2131233607;
    public static final int sns_shape_oval = 2131233598;
    public static final int sns_shape_oval_26dp_black_50a = 2131233599;
    public static final int sns_shape_oval_26dp_stroke_1dp = 2131233600;
    public static final int sns_shape_rect_corners_8dp_inset_horizontal_24dp = 2131233610;
    public static final int sns_shape_rect_corners_12dp_0dp_12dp_0dp;
    public static final int sns_shape_rect_corners_0dp_12dp_0dp_12dp;
    public static final int sns_shape_rect_corners_top_24dp = 2131233611;
    public static final int sns_shape_rect_corners_top_32dp;
    public static final int sns_shape_rect_corners_12dp = 2131233603;
    public static final int sns_shape_rect_white = 2131233613;
    public static final int sns_side_menu_item_text_bg = 2131233615;
    public static final int sns_inbox_gift_badge_white = 2131233305;
    public static final int sns_tab_empty_state_btn = 2131233653;
    public static final int sns_img_popcorn = 2131233301;
    public static final int sns_ic_profile_50;
    public static final int sns_ic_mute_off;
    public static final int sns_ic_mute_on;
    public static final int sns_ic_bc_diamond_micro = 2131232802;
    public static final int gradient_black_30_0_0 = 2131231714;
    public static final int gradient_black_80_0_0 = 2131231715;
    public static final int ic_sheet_report = 2131231879;
    public static final int sns_bg_rounded_40dp_50a = 2131232463;
    public static final int sns_button_background_rounded = 2131232563;
    public static final int sns_button_outlined_modal_dialog = 2131232565;
    public static final int sns_button_outlined_small = 2131232566;
    public static final int sns_button_rounded_modal_dialog_outline = 2131232568;
    public static final int sns_empty_avatar_round;
    public static final int sns_empty_no_connection = 2131232685;
    public static final int sns_empty_no_photo = 2131232687;
    public static final int sns_empty_scheduled_shows = 2131232688;
    public static final int sns_empty_vault_specific;
    public static final int sns_ic_arrow_down_24dp = 2131232768;
    public static final int sns_ic_arrow_right_24dp = 2131232770;
    public static final int sns_ic_back_chevron_16 = 2131232772;
    public static final int sns_ic_default_profile_38dp;
    public static final int sns_ic_default_profile_50;
    public static final int sns_ic_default_profile_50_normal;
    public static final int sns_ic_gift_white;
    public static final int sns_ic_lock_closed_24dp = 2131233091;
    public static final int sns_ic_lock_open_24dp = 2131233092;
    public static final int sns_ic_stream_remove_from_stream_24dp = 2131233256;
    public static final int sns_minimize_toggle = 2131233436;
    public static final int sns_minimize_toggle_background = 2131233437;
    public static final int sns_rect_background_primary_color = 2131233550;

    static {
      bc_ic_like = 2131231069;
      ic_bc_close = 2131231769;
      missing_asset = 2131231989;
      sns_empty_avatar_round = 2131232671;
      sns_empty_vault_specific = 2131232690;
      sns_foreground_state_selector_drawable_ripple = 2131232713;
      sns_ic_action_send = 2131232762;
      sns_ic_bc_gift_34 = 2131232810;
      sns_ic_default_profile_38dp = 2131232899;
      sns_ic_default_profile_50 = 2131232900;
      sns_ic_default_profile_50_normal = 2131232901;
      sns_ic_delete_white = 2131232903;
      sns_ic_gift_white = 2131232980;
      sns_ic_live_top_16 = 2131233069;
      sns_ic_mute_off = 2131233130;
      sns_ic_mute_on = 2131233132;
      sns_ic_profile_50 = 2131233173;
      sns_shape_rect_corners_0dp_12dp_0dp_12dp = 2131233601;
      sns_shape_rect_corners_12dp_0dp_12dp_0dp = 2131233604;
      sns_shape_rect_corners_top_32dp = 2131233612;
    }

    private drawable() {}
  }

  public static final class id {
    public static final int snsLeaderboardEmptyView = 2131364538;
    public static final int snsLeaderboardErrorView = 2131364539;
    public static final int webview_modal_layout = 2131367062;
    public static final int dismiss_modal;
    public static final int sns_toast_text;
    public static final int sns_toast_icon;
    public static final int sns_animated_visibility_group_animations_tag;
    public static final int sns_side_menu_tv;
    public static final int sns_side_menu_img;
    public static final int model_progress_bar;
    public static final int empty_view_button;
    public static final int exact = 2131362833;
    public static final int snsMsvActionButtonView;
    public static final int snsMsvContentContainer;
    public static final int remainder = 2131364148;
    public static final int sns_modal_dialog_title;
    public static final int sns_inbox_message;
    public static final int sns_nested_scroll_view_composite_listener;
    public static final int sns_inbox_message_badge;
    public static final int snsMsvRefreshView;
    public static final int menu_deselect_all;
    public static final int menu_remove;
    public static final int menu_select_all;
    public static final int empty_view_image;
    public static final int empty_view_title;
    public static final int empty_view_info;
    public static final int empty_view_message;
    public static final int empty_view_guideline_start = 2131362802;
    public static final int empty_view_guideline_end = 2131362801;
    public static final int sns_fab_hide_animation;
    public static final int sns_fab_show_animation;
    public static final int view_tag_animator;
    public static final int sns_modal_dialog_cancel_btn;
    public static final int sns_modal_dialog_image;
    public static final int sns_modal_dialog_message;
    public static final int sns_modal_dialog_negative_btn;
    public static final int sns_modal_dialog_neutral_btn;
    public static final int sns_modal_dialog_bottom_space = 2131365703;
    public static final int sns_modal_dialog_positive_btn;
    public static final int sns_modal_dialog_outside_hint;
    public static final int sns_modal_dialog_sub_title;
    public static final int sns_modal_dialog_bg = 2131365702;
    public static final int modal_webview;
    public static final int snsMsvContainerView = 2131364555;
    public static final int snsMsvLoadingView = 2131364557;
    public static final int sns_toast_background;

    static {
      dismiss_modal = 2131362697;
      empty_view_button = 2131362800;
      empty_view_image = 2131362803;
      empty_view_info = 2131362804;
      empty_view_message = 2131362805;
      empty_view_title = 2131362806;
      menu_deselect_all = 2131363464;
      menu_remove = 2131363495;
      menu_select_all = 2131363500;
      modal_webview = 2131363549;
      model_progress_bar = 2131363551;
      snsMsvActionButtonView = 2131364554;
      snsMsvContentContainer = 2131364556;
      snsMsvRefreshView = 2131364558;
      sns_animated_visibility_group_animations_tag = 2131364585;
      sns_fab_hide_animation = 2131365088;
      sns_fab_show_animation = 2131365091;
      sns_inbox_message = 2131365293;
      sns_inbox_message_badge = 2131365294;
      sns_modal_dialog_cancel_btn = 2131365704;
      sns_modal_dialog_image = 2131365705;
      sns_modal_dialog_message = 2131365706;
      sns_modal_dialog_negative_btn = 2131365707;
      sns_modal_dialog_neutral_btn = 2131365708;
      sns_modal_dialog_outside_hint = 2131365709;
      sns_modal_dialog_positive_btn = 2131365710;
      sns_modal_dialog_sub_title = 2131365711;
      sns_modal_dialog_title = 2131365712;
      sns_nested_scroll_view_composite_listener = 2131365730;
      sns_side_menu_img = 2131366294;
      sns_side_menu_tv = 2131366295;
      sns_toast_background = 2131366527;
      sns_toast_icon = 2131366528;
      sns_toast_text = 2131366529;
      view_tag_animator = 2131367028;
    }

    private id() {}
  }

  public static final class layout {
    public static final int sns_msv_maintenance = 2131559434;
    public static final int sns_multi_state_view;
    public static final int sns_message_bubble;
    public static final int sns_modal_dialog;
    public static final int sns_time_text_view;
    public static final int sns_msv_error_generic = 2131559432;
    public static final int sns_webview_modal_layout;
    public static final int sns_empty_view;
    public static final int sns_side_menu_item;
    public static final int sns_simple_toast_view;
    public static final int sns_bottom_sheet_context_menu_item_list;
    public static final int sns_msv_empty_generic = 2131559431;
    public static final int sns_bottom_sheet_context_menu;
    public static final int sns_msv_error_no_network = 2131559433;
    public static final int sns_bottom_sheet_context_menu_item_grid;

    static {
      sns_bottom_sheet_context_menu = 2131559030;
      sns_bottom_sheet_context_menu_item_grid = 2131559031;
      sns_bottom_sheet_context_menu_item_list = 2131559032;
      sns_empty_view = 2131559155;
      sns_message_bubble = 2131559428;
      sns_modal_dialog = 2131559430;
      sns_multi_state_view = 2131559442;
      sns_side_menu_item = 2131559597;
      sns_simple_toast_view = 2131559598;
      sns_time_text_view = 2131559690;
      sns_webview_modal_layout = 2131559746;
    }

    private layout() {}
  }

  public static final class menu {
    public static final int sns_action_mode_delete;

    static {
      sns_action_mode_delete = 2131689488;
    }

    private menu() {}
  }

  public static final class plurals {
    public static final int sns_duration_days;
    public static final int sns_duration_days_full;
    public static final int sns_duration_days_full_title;
    public static final int sns_duration_hours_full_title;
    public static final int sns_duration_minutes_full_title;
    public static final int sns_duration_months_full_title;
    public static final int sns_duration_weeks_full_title;
    public static final int sns_duration_minutes;
    public static final int sns_duration_seconds_full_title;
    public static final int sns_duration_seconds_full;

    public static final int sns_duration_weeks;
    public static final int sns_duration_months;
    public static final int sns_duration_hours;
    public static final int sns_duration_weeks_full;
    public static final int sns_duration_months_full;
    public static final int sns_duration_hours_full;
    public static final int sns_duration_seconds;
    public static final int sns_duration_minutes_full;

    static {
      sns_duration_days = 2131886096;
      sns_duration_days_full = 2131886097;
      sns_duration_days_full_title = 2131886098;
      sns_duration_hours = 2131886099;
      sns_duration_hours_full = 2131886100;
      sns_duration_hours_full_title = 2131886101;
      sns_duration_minutes = 2131886102;
      sns_duration_minutes_full = 2131886103;
      sns_duration_minutes_full_title = 2131886104;
      sns_duration_months = 2131886105;
      sns_duration_months_full = 2131886106;
      sns_duration_months_full_title = 2131886107;
      sns_duration_seconds = 2131886108;
      sns_duration_seconds_full = 2131886109;
      sns_duration_seconds_full_title = 2131886110;
      sns_duration_weeks = 2131886111;
      sns_duration_weeks_full = 2131886112;
      sns_duration_weeks_full_title = 2131886113;
    }

    private plurals() {}
  }

  public static final class string {
    public static final int sns_about_me;
    public static final int sns_block_dialog_message;
    public static final int sns_something_went_wrong_error;
    public static final int sns_clean_up_live_theater_and_try_again_later = 2132019430;
    public static final int sns_oops;
    public static final int sns_error_unable_save_updates;
    public static final int sns_error_unknown_check_connection;
    public static final int sns_reset = 2132020915;
    public static final int sns_get_started1 = 2132019700;
    public static final int sns_hour_pm_uppercase = 2132019847;
    public static final int sns_are_you_sure;
    public static final int sns_not_now;
    public static final int sns_thousand_short_uppercase;
    public static final int sns_terms = 2132021201;
    public static final int sns_more;
    public static final int sns_completed;
    public static final int sns_btn_done = 2132019370;
    public static final int sns_feedback_popup_title;
    public static final int sns_oops_it_is_empty_here;
    public static final int sns_error_occurred_try_again;
    public static final int sns_maintenance_message;
    public static final int sns_btn_ok;
    public static final int sns_broadcast_block;
    public static final int sns_broadcast_now_following;
    public static final int sns_broadcast_now_unfollowing;
    public static final int sns_broadcast_subscriber_block;
    public static final int sns_btn_close;
    public static final int sns_btn_continue;
    public static final int sns_btn_no;
    public static final int sns_btn_ok_excl = 2132019374;
    public static final int sns_cancel;
    public static final int sns_common_block;
    public static final int sns_counter_pattern;
    public static final int sns_empty;
    public static final int sns_errors_generic_default_try_again;
    public static final int sns_submit = 2132021152;
    public static final int sns_btn_yes;
    public static final int sns_turn_on = 2132021240;
    public static final int sns_try_again;
    public static final int sns_hour_am_lowercase = 2132019844;
    public static final int sns_view_more_offers;
    public static final int sns_diamonds = 2132019508;
    public static final int sns_hour_pm_lowercase = 2132019846;
    public static final int sns_error_network_msv = 2132019549;
    public static final int sns_more_excl;
    public static final int sns_distance_km;
    public static final int sns_distance_mi;
    public static final int sns_gender;
    public static final int sns_gender_male;
    public static final int sns_gender_male_abbr;
    public static final int sns_gender_female;
    public static final int sns_gender_female_abbr;
    public static final int sns_gender_cisgender_male;
    public static final int sns_gender_cisgender_woman;
    public static final int sns_gender_cisgender_female;
    public static final int sns_gender_cisgender_man;
    public static final int sns_gender_cisgender;
    public static final int sns_gender_cis;
    public static final int sns_gender_cis_female;
    public static final int sns_gender_cis_man;
    public static final int sns_gender_bigender;
    public static final int sns_gender_cis_male;
    public static final int sns_gender_cis_woman;
    public static final int sns_gender_demiman;
    public static final int sns_gender_demiwoman;
    public static final int sns_gender_androgynous;
    public static final int sns_gender_enby;
    public static final int sns_gender_androgyne;
    public static final int sns_gender_genderfluid;
    public static final int sns_gender_gender_variant;
    public static final int sns_gender_gender_nonconforming;
    public static final int sns_gender_gender_questioning;
    public static final int sns_gender_genderqueer;
    public static final int sns_gender_gender_fluid;
    public static final int sns_gender_female_to_male;
    public static final int sns_gender_ftm;
    public static final int sns_gender_hijra;
    public static final int sns_gender_agender;
    public static final int sns_gender_intersex_man;
    public static final int sns_gender_intersex;
    public static final int sns_gender_intersex_woman;
    public static final int sns_gender_male_to_female;
    public static final int sns_gender_mtf;
    public static final int sns_gender_neither;
    public static final int sns_gender_neutrois;
    public static final int sns_gender_pangender;
    public static final int sns_gender_two_spirit;
    public static final int sns_gender_non_dash_gendered;
    public static final int sns_gender_non_dash_binary;
    public static final int sns_gender_two_dash_spirit;
    public static final int sns_gender_trans;
    public static final int sns_gender_transgender_male;
    public static final int sns_gender_transfeminine;
    public static final int sns_gender_trans_star_person;
    public static final int sns_gender_trans_star;
    public static final int sns_gender_trans_star_female;
    public static final int sns_gender_trans_star_man;
    public static final int sns_gender_trans_star_male;
    public static final int sns_gender_trans_star_woman;
    public static final int sns_gender_transgender_woman;
    public static final int sns_gender_transgender_female;
    public static final int sns_gender_transgender_man;
    public static final int sns_gender_transgender;
    public static final int sns_gender_transgender_person;
    public static final int sns_gender_transmasculine;
    public static final int sns_gender_transsexual_woman;
    public static final int sns_gender_transsexual_male;
    public static final int sns_gender_trans_woman;
    public static final int sns_gender_transsexual_man;
    public static final int sns_gender_transsexual_person;
    public static final int sns_gender_trans_female;
    public static final int sns_gender_transsexual_female;
    public static final int sns_gender_transsexual;
    public static final int sns_gender_trans_person;
    public static final int sns_gender_trans_man;
    public static final int sns_gender_trans_male;
    public static final int sns_gender_polygender;
    public static final int sns_hour_am_uppercase = 2132019845;
    public static final int sns_leaving_app_for_more_offers;
    public static final int sns_like_sent1;
    public static final int sns_like_sent2;
    public static final int sns_billion_short_uppercase;
    public static final int sns_broadcast_maintenance = 2132019303;
    public static final int sns_btn_drop = 2132019371;
    public static final int sns_btn_okay;
    public static final int sns_btn_undo;
    public static final int sns_common_ended;
    public static final int sns_common_menu_block = 2132019433;
    public static final int sns_common_new;
    public static final int sns_common_new_excl = 2132019435;
    public static final int sns_common_report;
    public static final int sns_confirm;
    public static final int sns_delete = 2132019489;
    public static final int sns_deselect_all = 2132019500;
    public static final int sns_dismiss = 2132019510;
    public static final int sns_duration_format;
    public static final int sns_duration_less_than_minute;
    public static final int sns_duration_permanent;
    public static final int sns_ellipse_dot;
    public static final int sns_ellipsis;
    public static final int sns_empty_state_meet_new_people = 2132019536;
    public static final int sns_error_api;
    public static final int sns_error_no_browser;
    public static final int sns_error_unexpected;
    public static final int sns_error_unknown;
    public static final int sns_error_we_are_sorry;
    public static final int sns_feedback_email_body;
    public static final int sns_feedback_email_chooser_title;
    public static final int sns_feedback_email_subject;
    public static final int sns_feedback_popup_message;
    public static final int sns_feedback_popup_message_button;
    public static final int sns_feedback_vip_email_body;
    public static final int sns_gender_other;
    public static final int sns_get_started = 2132019699;
    public static final int sns_gift = 2132019701;
    public static final int sns_header_all_time_gifters;
    public static final int sns_header_gifters;
    public static final int sns_header_viewers;
    public static final int sns_header_week_gifters;
    public static final int sns_hearts = 2132019837;
    public static final int sns_inbox_gift_header_msg;
    public static final int sns_inbox_image_like_header_msg;
    public static final int sns_it_is_empty_here = 2132019879;
    public static final int sns_launch_no_connection = 2132019926;
    public static final int sns_message_empty;
    public static final int sns_message_sent = 2132020146;
    public static final int sns_million_short_uppercase;
    public static final int sns_poll_ended_message;
    public static final int sns_price_per_period = 2132020369;
    public static final int sns_price_per_period_vat;
    public static final int sns_privacy_policy = 2132020371;
    public static final int sns_quadrillion_short_uppercase;
    public static final int sns_read_less;
    public static final int sns_read_more;
    public static final int sns_report_thanks;
    public static final int sns_rewarded_video_loading_message_credits = 2132020938;
    public static final int sns_rewarded_video_loading_message_gift = 2132020939;
    public static final int sns_save;
    public static final int sns_say_hi_button;
    public static final int sns_search = 2132020986;
    public static final int sns_select_all;
    public static final int sns_terms_of_service;
    public static final int sns_top_gifters;
    public static final int sns_trillion_short_uppercase;
    public static final int sns_uh_oh = 2132021241;
    public static final int sns_unblock = 2132021242;
    public static final int sns_viewers = 2132021349;
    public static final int sns_x_available;
    public static final int sns_zero = 2132021406;

    static {
      sns_about_me = 2132019073;
      sns_are_you_sure = 2132019086;
      sns_billion_short_uppercase = 2132019171;
      sns_block_dialog_message = 2132019176;
      sns_broadcast_block = 2132019263;
      sns_broadcast_now_following = 2132019317;
      sns_broadcast_now_unfollowing = 2132019319;
      sns_broadcast_subscriber_block = 2132019341;
      sns_btn_close = 2132019368;
      sns_btn_continue = 2132019369;
      sns_btn_no = 2132019372;
      sns_btn_ok = 2132019373;
      sns_btn_okay = 2132019375;
      sns_btn_undo = 2132019376;
      sns_btn_yes = 2132019377;
      sns_cancel = 2132019380;
      sns_common_block = 2132019431;
      sns_common_ended = 2132019432;
      sns_common_new = 2132019434;
      sns_common_report = 2132019437;
      sns_completed = 2132019438;
      sns_confirm = 2132019439;
      sns_counter_pattern = 2132019475;
      sns_distance_km = 2132019511;
      sns_distance_mi = 2132019512;
      sns_duration_format = 2132019513;
      sns_duration_less_than_minute = 2132019514;
      sns_duration_permanent = 2132019515;
      sns_ellipse_dot = 2132019520;
      sns_ellipsis = 2132019521;
      sns_empty = 2132019522;
      sns_error_api = 2132019548;
      sns_error_no_browser = 2132019550;
      sns_error_occurred_try_again = 2132019551;
      sns_error_unable_save_updates = 2132019552;
      sns_error_unexpected = 2132019553;
      sns_error_unknown = 2132019554;
      sns_error_unknown_check_connection = 2132019555;
      sns_error_we_are_sorry = 2132019556;
      sns_errors_generic_default_try_again = 2132019557;
      sns_feedback_email_body = 2132019596;
      sns_feedback_email_chooser_title = 2132019597;
      sns_feedback_email_subject = 2132019598;
      sns_feedback_popup_message = 2132019599;
      sns_feedback_popup_message_button = 2132019600;
      sns_feedback_popup_title = 2132019601;
      sns_feedback_vip_email_body = 2132019602;
      sns_gender = 2132019626;
      sns_gender_agender = 2132019627;
      sns_gender_androgyne = 2132019628;
      sns_gender_androgynous = 2132019629;
      sns_gender_bigender = 2132019630;
      sns_gender_cis = 2132019631;
      sns_gender_cis_female = 2132019632;
      sns_gender_cis_male = 2132019633;
      sns_gender_cis_man = 2132019634;
      sns_gender_cis_woman = 2132019635;
      sns_gender_cisgender = 2132019636;
      sns_gender_cisgender_female = 2132019637;
      sns_gender_cisgender_male = 2132019638;
      sns_gender_cisgender_man = 2132019639;
      sns_gender_cisgender_woman = 2132019640;
      sns_gender_demiman = 2132019641;
      sns_gender_demiwoman = 2132019642;
      sns_gender_enby = 2132019643;
      sns_gender_female = 2132019644;
      sns_gender_female_abbr = 2132019645;
      sns_gender_female_to_male = 2132019646;
      sns_gender_ftm = 2132019647;
      sns_gender_gender_fluid = 2132019648;
      sns_gender_gender_nonconforming = 2132019649;
      sns_gender_gender_questioning = 2132019650;
      sns_gender_gender_variant = 2132019651;
      sns_gender_genderfluid = 2132019652;
      sns_gender_genderqueer = 2132019653;
      sns_gender_hijra = 2132019654;
      sns_gender_intersex = 2132019655;
      sns_gender_intersex_man = 2132019656;
      sns_gender_intersex_woman = 2132019657;
      sns_gender_male = 2132019658;
      sns_gender_male_abbr = 2132019659;
      sns_gender_male_to_female = 2132019660;
      sns_gender_mtf = 2132019661;
      sns_gender_neither = 2132019662;
      sns_gender_neutrois = 2132019663;
      sns_gender_non_dash_binary = 2132019664;
      sns_gender_non_dash_gendered = 2132019665;
      sns_gender_other = 2132019666;
      sns_gender_pangender = 2132019667;
      sns_gender_polygender = 2132019668;
      sns_gender_trans = 2132019669;
      sns_gender_trans_female = 2132019670;
      sns_gender_trans_male = 2132019671;
      sns_gender_trans_man = 2132019672;
      sns_gender_trans_person = 2132019673;
      sns_gender_trans_star = 2132019674;
      sns_gender_trans_star_female = 2132019675;
      sns_gender_trans_star_male = 2132019676;
      sns_gender_trans_star_man = 2132019677;
      sns_gender_trans_star_person = 2132019678;
      sns_gender_trans_star_woman = 2132019679;
      sns_gender_trans_woman = 2132019680;
      sns_gender_transfeminine = 2132019681;
      sns_gender_transgender = 2132019682;
      sns_gender_transgender_female = 2132019683;
      sns_gender_transgender_male = 2132019684;
      sns_gender_transgender_man = 2132019685;
      sns_gender_transgender_person = 2132019686;
      sns_gender_transgender_woman = 2132019687;
      sns_gender_transmasculine = 2132019688;
      sns_gender_transsexual = 2132019689;
      sns_gender_transsexual_female = 2132019690;
      sns_gender_transsexual_male = 2132019691;
      sns_gender_transsexual_man = 2132019692;
      sns_gender_transsexual_person = 2132019693;
      sns_gender_transsexual_woman = 2132019694;
      sns_gender_two_dash_spirit = 2132019695;
      sns_gender_two_spirit = 2132019696;
      sns_header_all_time_gifters = 2132019833;
      sns_header_gifters = 2132019834;
      sns_header_viewers = 2132019835;
      sns_header_week_gifters = 2132019836;
      sns_inbox_gift_header_msg = 2132019867;
      sns_inbox_image_like_header_msg = 2132019870;
      sns_leaving_app_for_more_offers = 2132019948;
      sns_like_sent1 = 2132019961;
      sns_like_sent2 = 2132019962;
      sns_maintenance_message = 2132020072;
      sns_message_empty = 2132020144;
      sns_million_short_uppercase = 2132020149;
      sns_more = 2132020166;
      sns_more_excl = 2132020168;
      sns_not_now = 2132020312;
      sns_oops = 2132020314;
      sns_oops_it_is_empty_here = 2132020315;
      sns_poll_ended_message = 2132020343;
      sns_price_per_period_vat = 2132020370;
      sns_quadrillion_short_uppercase = 2132020848;
      sns_read_less = 2132020849;
      sns_read_more = 2132020850;
      sns_report_thanks = 2132020912;
      sns_save = 2132020959;
      sns_say_hi_button = 2132020962;
      sns_select_all = 2132020989;
      sns_something_went_wrong_error = 2132021013;
      sns_terms_of_service = 2132021202;
      sns_thousand_short_uppercase = 2132021208;
      sns_top_gifters = 2132021230;
      sns_trillion_short_uppercase = 2132021238;
      sns_try_again = 2132021239;
      sns_view_more_offers = 2132021336;
      sns_x_available = 2132021400;
    }

    private string() {}
  }

  public static final class style {
    public static final int SnsFullscreenAnimation;
    public static final int SnsFullscreenDialog;
    public static final int SnsFullscreenDialogOverlay;
    public static final int Sns_TextButton = 2132085452;
    public static final int SnsFullscreenDialogOverlay_NonTransparent;
    public static final int SnsFullscreenDialog_Transparent;
    public static final int SnsFullscreenDialog_Background_60 = 2132085696;
    public static final int SnsFullscreenDialog_Background_80;
    public static final int SnsFullscreenDialog_Background_dark_gray_33 = 2132085699;
    public static final int Sns_TextButton_Gray = 2132085453;
    public static final int Sns_TextButton_Small = 2132085454;
    public static final int Sns_TextButton_Small_Gray = 2132085455;
    public static final int Sns_ThemeOverlay_Transparent = 2132085460;
    public static final int Sns_Widget_SnsRulerSeekBar;
    public static final int Theme_Sns_BottomSheetDialog;
    public static final int Widget_SnsPagerIndicatorStyle;
    public static final int Sns_EmptyView;
    public static final int Sns_EmptyView_Vpaas = 2132084210;
    public static final int Sns_EmptyView_ButtonStyle_Vpaas = 2132084157;
    public static final int Sns_CountDownView = 2132084109;
    public static final int Sns_MessageBubble = 2132084811;
    public static final int Sns_Button_Small = 2132083875;
    public static final int Sns_Button_Green = 2132083826;
    public static final int TextAppearance_Medium = 2132085910;
    public static final int Sns_ModalDialogTheme;
    public static final int Sns_OnlineIndicator;
    public static final int Sns_TooltipTextAppearance = 2132085494;
    public static final int Sns_TooltipTextAppearance_Vppas = 2132085501;
    public static final int Sns_MenuStyle;
    public static final int TmgTooltipStyle;
    public static final int BaseCardView = 2132083011;
    public static final int BaseCardView_Feed = 2132083012;
    public static final int Common_EditText = 2132083037;
    public static final int Feed_Body = 2132083060;
    public static final int MiniProfileCardView = 2132083185;
    public static final int SnsCommon = 2132085688;
    public static final int SnsCommon_Fab = 2132085689;
    public static final int SnsCommon_Fab_Large = 2132085690;
    public static final int SnsFullscreenDialog_Background_80_Transparent = 2132085698;
    public static final int Sns_AnimatedCountdownTimer = 2132083630;
    public static final int Sns_Base_Button = 2132083652;
    public static final int Sns_Button = 2132083805;
    public static final int Sns_Button_Blue = 2132083812;
    public static final int Sns_Button_Blue_Facebook = 2132083813;
    public static final int Sns_Button_Blue_Belranix = 2132083814;
    public static final int Sns_Button_Gray = 2132083825;
    public static final int Sns_Button_ModalDialog = 2132083831;
    public static final int Sns_Button_ModalDialog_Outlined = 2132083833;
    public static final int Sns_Button_ModalDialog_Outlined_Base = 2132083834;
    public static final int Sns_Button_ModalDialog_Outlined_Blue = 2132083835;
    public static final int Sns_Button_ModalDialog_Outlined_Gray = 2132083836;
    public static final int Sns_Button_ModalDialog_Outlined_Green = 2132083837;
    public static final int Sns_Button_ModalDialog_Outlined_Red = 2132083838;
    public static final int Sns_Button_ModalDialog_Outlined_Urgent = 2132083839;
    public static final int Sns_Button_ModalDialog_Rounded = 2132083840;
    public static final int Sns_Button_ModalDialog_Rounded_Black = 2132083841;
    public static final int Sns_Button_ModalDialog_Rounded_Blue = 2132083842;
    public static final int Sns_Button_ModalDialog_Rounded_Capitalized = 2132083843;
    public static final int Sns_Button_ModalDialog_Rounded_Dismiss = 2132083844;
    public static final int Sns_Button_ModalDialog_Rounded_Economy = 2132083845;
    public static final int Sns_Button_ModalDialog_Rounded_Gray = 2132083846;
    public static final int Sns_Button_ModalDialog_Rounded_Green = 2132083847;
    public static final int Sns_Button_ModalDialog_Rounded_Inform = 2132083848;
    public static final int Sns_Button_ModalDialog_Rounded_Red = 2132083849;
    public static final int Sns_Button_ModalDialog_Rounded_Urgent = 2132083850;
    public static final int Sns_Button_ModalDialog_Rounded_White = 2132083851;
    public static final int Sns_Button_ModalDialog_Rounded_White_Outlined = 2132083852;
    public static final int Sns_Button_ModalDialog_Text = 2132083853;
    public static final int Sns_Button_ModalDialog_Text_Gray = 2132083854;
    public static final int Sns_Button_ModalDialog_Text_Urgent = 2132083855;
    public static final int Sns_Button_Purple = 2132083865;
    public static final int Sns_Button_Red = 2132083866;
    public static final int Sns_Button_Red_NoRipple = 2132083867;
    public static final int Sns_Button_Rounded = 2132083871;
    public static final int Sns_Button_Rounded_Green = 2132083872;
    public static final int Sns_Button_Small_Blue = 2132083876;
    public static final int Sns_Button_Small_Claimed = 2132083877;
    public static final int Sns_Button_Small_Green = 2132083878;
    public static final int Sns_Button_Small_Outlined = 2132083879;
    public static final int Sns_Button_Small_Outlined_Base = 2132083880;
    public static final int Sns_Button_Small_Outlined_Gray = 2132083881;
    public static final int Sns_Button_Small_Outlined_Green = 2132083882;
    public static final int Sns_Button_Small_Purple = 2132083883;
    public static final int Sns_Button_Small_Red = 2132083884;
    public static final int Sns_Button_Small_Rounded = 2132083885;
    public static final int Sns_Button_Small_Rounded_Blue = 2132083886;
    public static final int Sns_Button_Small_Rounded_Gray = 2132083887;
    public static final int Sns_Button_Small_Rounded_Green = 2132083888;
    public static final int Sns_Button_Small_Rounded_Red = 2132083889;
    public static final int Sns_Button_Small_Rounded_Yellow = 2132083890;
    public static final int Sns_Button_Small_Wide = 2132083891;
    public static final int Sns_Button_Small_Wide_Blue = 2132083892;
    public static final int Sns_Button_Small_Wide_Yellow = 2132083893;
    public static final int Sns_Button_Small_Yellow = 2132083894;
    public static final int Sns_Button_Yellow = 2132083900;
    public static final int Sns_Checkbox = 2132083992;
    public static final int Sns_Checkbox_Blue = 2132083993;
    public static final int Sns_Chip_Choice = 2132083994;
    public static final int Sns_Chip_Choice_Light = 2132083995;
    public static final int Sns_Chips_Action = 2132083996;
    public static final int Sns_Chips_Action_Large = 2132083999;
    public static final int Sns_Chips_Action_Live = 2132084000;
    public static final int Sns_Chips_Action_Small = 2132084001;
    public static final int Sns_DiamondTheme = 2132084142;
    public static final int Sns_EmptyView_ButtonStyle = 2132084155;
    public static final int Sns_EmptyView_ButtonStyle_Inbox = 2132084156;
    public static final int Sns_EmptyView_Contents = 2132084163;
    public static final int Sns_EmptyView_TextAppearance_Message = 2132084205;
    public static final int Sns_EmptyView_TextAppearance_Title = 2132084207;
    public static final int Sns_Error = 2132084213;
    public static final int Sns_Error_Maintenance = 2132084216;
    public static final int Sns_Error_Maintenance_Feed = 2132084228;
    public static final int Sns_Error_NoConnection = 2132084247;
    public static final int Sns_Error_NoConnection_Feed = 2132084259;
    public static final int Sns_InformTheme = 2132084500;
    public static final int Sns_InformTheme_Dark = 2132084501;
    public static final int Sns_InformTheme_Material = 2132084502;
    public static final int Sns_MaterialButton_ModalDialog_Contained = 2132084800;
    public static final int Sns_MaterialButton_ModalDialog_Contained_Economy = 2132084801;
    public static final int Sns_MaterialButton_ModalDialog_Contained_Inform = 2132084802;
    public static final int Sns_MaterialButton_ModalDialog_Contained_Urgent = 2132084803;
    public static final int Sns_MaterialButton_ModalDialog_TextButton = 2132084804;
    public static final int Sns_MaterialButton_ModalDialog_TextButton_Default = 2132084805;
    public static final int Sns_MaterialButton_ThemeOverlay_Economy = 2132084806;
    public static final int Sns_MaterialButton_ThemeOverlay_Inform = 2132084807;
    public static final int Sns_MaterialButton_ThemeOverlay_Urgent = 2132084808;
    public static final int Sns_MessageBubble_TextAppearance = 2132084812;
    public static final int Sns_MessageBubble_TextAppearance_MatchStyle = 2132084813;
    public static final int Sns_MessageBubble_TextAppearance_MatchStyle_Vpaas = 2132084814;
    public static final int Sns_MessageBubble_TextAppearance_SharedChat = 2132084815;
    public static final int Sns_MessageBubble_TextAppearance_SharedChat_Vpaas = 2132084816;
    public static final int Sns_ModalDialog = 2132084827;
    public static final int Sns_ModalDialogBackgroundStyle = 2132084836;
    public static final int Sns_ModalDialogTheme_Vpaas;
    public static final int Sns_ModalDialog_HintText = 2132084828;
    public static final int Sns_ModalDialog_HintText_Disclaimer = 2132084829;
    public static final int Sns_ModalDialog_Image = 2132084830;
    public static final int Sns_ModalDialog_TextButton = 2132084835;
    public static final int Sns_MultiStateView;
    public static final int Sns_PaymentOffers_PillStyle_Theme = 2132084983;
    public static final int Sns_PurchaseTheme = 2132085080;
    public static final int Sns_PurchaseTheme_Light = 2132085081;
    public static final int Sns_SideMenu;
    public static final int Sns_SimpleToastView;
    public static final int Sns_TextAppearance_DialogMessage = 2132085397;
    public static final int Sns_TextAppearance_DialogMessageSmall = 2132085398;
    public static final int Sns_TextAppearance_DialogSubTitle = 2132085399;
    public static final int Sns_TextAppearance_DialogTitle = 2132085400;
    public static final int Sns_TextAppearance_DialogTitleLarge = 2132085401;
    public static final int Sns_TooltipLayout;
    public static final int Sns_TooltipLayout_Vpaas = 2132085492;
    public static final int Sns_TooltipOverlayStyle = 2132085493;
    public static final int Sns_TooltipTextAppearance_Vpaas = 2132085500;
    public static final int Sns_Webview_Dialog_Theme;
    public static final int Sns_Widgets_ThemeOverlay = 2132085643;
    public static final int Sns_Widgets_ThemeOverlay_Black = 2132085644;
    public static final int Sns_Widgets_ThemeOverlay_Blue = 2132085645;
    public static final int Sns_Widgets_ThemeOverlay_BlueToggle = 2132085649;
    public static final int Sns_Widgets_ThemeOverlay_Blue_Facebook = 2132085646;
    public static final int Sns_Widgets_ThemeOverlay_Blue_Inform = 2132085647;
    public static final int Sns_Widgets_ThemeOverlay_Blue_Belranix = 2132085648;
    public static final int Sns_Widgets_ThemeOverlay_Dismiss = 2132085650;
    public static final int Sns_Widgets_ThemeOverlay_Gray = 2132085651;
    public static final int Sns_Widgets_ThemeOverlay_Gray99 = 2132085652;
    public static final int Sns_Widgets_ThemeOverlay_Green = 2132085653;
    public static final int Sns_Widgets_ThemeOverlay_GreenToggle = 2132085654;
    public static final int Sns_Widgets_ThemeOverlay_Purple = 2132085655;
    public static final int Sns_Widgets_ThemeOverlay_Red = 2132085656;
    public static final int Sns_Widgets_ThemeOverlay_RedToggle = 2132085658;
    public static final int Sns_Widgets_ThemeOverlay_White = 2132085660;
    public static final int Sns_Widgets_ThemeOverlay_Yellow = 2132085661;
    public static final int Sns_Widgets_ThemeOverlay_YellowToggle = 2132085662;
    public static final int TextAppearance_Medium_Bold;
    public static final int TextAppearance_Primary = 2132085914;
    public static final int TextAppearance_Regular = 2132085915;
    public static final int TextAppearance_Secondary = 2132085916;
    public static final int Widget = 2132086209;
    public static final int Widget_Button = 2132086285;
    public static final int Widget_Button_Blue = 2132086286;
    public static final int Widget_Button_Blue_Small = 2132086287;
    public static final int Widget_Button_Feed = 2132086288;
    public static final int Widget_Button_Green = 2132086289;
    public static final int Widget_Button_Green_Small = 2132086290;
    public static final int Widget_Button_Purple = 2132086291;
    public static final int Widget_Button_Red = 2132086292;
    public static final int Widget_Button_Small = 2132086293;
    public static final int Widget_Button_WarmGray = 2132086294;
    public static final int Widget_ImageButton = 2132086310;
    public static final int Widget_Sns_BottomSheet_Modal = 2132086600;

    static {
      SnsFullscreenAnimation = 2132085694;
      SnsFullscreenDialog = 2132085695;
      SnsFullscreenDialogOverlay = 2132085701;
      SnsFullscreenDialogOverlay_NonTransparent = 2132085702;
      SnsFullscreenDialog_Background_80 = 2132085697;
      SnsFullscreenDialog_Transparent = 2132085700;
      Sns_EmptyView = 2132084146;
      Sns_MenuStyle = 2132084810;
      Sns_ModalDialogTheme = 2132084837;
      Sns_ModalDialogTheme_Vpaas = 2132084844;
      Sns_MultiStateView = 2132084845;
      Sns_OnlineIndicator = 2132084966;
      Sns_SideMenu = 2132085277;
      Sns_SimpleToastView = 2132085280;
      Sns_TooltipLayout = 2132085470;
      Sns_Webview_Dialog_Theme = 2132085610;
      Sns_Widget_SnsRulerSeekBar = 2132085618;
      TextAppearance_Medium_Bold = 2132085911;
      Theme_Sns_BottomSheetDialog = 2132086053;
      TmgTooltipStyle = 2132086194;
      Widget_SnsPagerIndicatorStyle = 2132086602;
    }

    private style() {}
  }

  public static final class styleable {
    public static final int[] SnsFrameLayout = {android.R.attr.maxWidth, android.R.attr.maxHeight};
    public static final int SnsFrameLayout_android_maxHeight;
    public static final int SnsFrameLayout_android_maxWidth;

    public static final int OutlineTextView_otv_strokeColor;

    public static final int[] EmptyView_Content = {

            R.attr.ev_button_text, R.attr.ev_image, R.attr.ev_info_button_image,
            R.attr.ev_message, R.attr.ev_title

    };

    public static final int RoundedFrameLayout_cornerRadius;
    public static final int SnsMultiStateView_snsMsvContentLayout;

    public static final int RoundedButton_cornerRadius;

    public static final int RoundedLinearLayout_cornerRadius = 0;

    public static final int MaterialButton_cornerRadius = 9;
    public static final int OutlineTextView_otv_strokeThickness;
    public static final int IntersectingRelativeLayout_Layout_layout_clipFrom;
    public static final int GradientSpinnerView_end_gradient;
    public static final int HeartView_hv_maxHearts;

    public static final int[] RoundedFrameLayout = {2130772447};
    public static final int GradientSpinnerView_thickness;

    public static final int GradientSpinnerView_start_gradient;

    public static final int[] RoundedButton = {2130772447};
    public static final int SnsMultiStateView_snsMsvActionButtonId;
    public static final int SnsOnlineIndicatorView_android_fillColor;
    public static final int SnsRulerSeekBar_sns_rsb_minValue;
    public static final int SnsMultiStateView_snsMsvEmptySpecificLayout;
    public static final int SnsOnlineIndicatorView_android_strokeWidth;
    public static final int SnsPagerIndicatorView_snsPagerIndicatorActiveColor;

    public static final int[] SnsRulerSeekBar = {R.attr.sns_rsb_currentValue,
            R.attr.sns_rsb_gradationColor, R.attr.sns_rsb_gradationGradientCenterColor,
            R.attr.sns_rsb_gradationGradientEndColor, R.attr.sns_rsb_gradationGradientStartColor,
            R.attr.sns_rsb_gradationSize, R.attr.sns_rsb_gradationSpace, R.attr.sns_rsb_gradationStep,
            R.attr.sns_rsb_indicatorColor, R.attr.sns_rsb_indicatorEnabled,
            R.attr.sns_rsb_indicatorHeight, R.attr.sns_rsb_indicatorWidth,
            R.attr.sns_rsb_longGradationHeight, R.attr.sns_rsb_longGradationWidth,
            R.attr.sns_rsb_maxValue, R.attr.sns_rsb_minValue, R.attr.sns_rsb_shortGradationHeight,
            R.attr.sns_rsb_shortGradationWidth

    };
    public static final int SnsRulerSeekBar_sns_rsb_maxValue;
    public static final int IntersectingRelativeLayout_Layout_layout_clipRadius;
    public static final int MaterialButton_mb_drawMetrics = 23;
    public static final int SnsRulerSeekBar_sns_rsb_gradationColor;

    public static final int[] MaterialButton = {android.R.attr.theme,
            android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            2130772104, 2130772105, 2130772447,
            2130772547, 2130772732, 2130772734,
            2130772735, 2130772736, 2130772739,
            2130772740, 2130773025, 2130773026,
            2130773027, 2130773028, 2130773029,
            2130773030, 2130773031, 2130773032,
            2130773033, 2130773034, 2130773292,
            2130773357, 2130773365, 2130774961,
            2130774962, 2130775159

    };

    public static final int[] BlurrableImageView = {R.attr.sns_blurRadius, R.attr.sns_isBlurred};
    public static final int TmgTooltipHelper_tmg_tooltipCornerRadius;
    public static final int SnsSimpleToastView_snsSimpleToastBackgroundColor;
    public static final int HeartView_hv_nearColor;
    public static final int TmgTooltipHelper_tmg_tooltipArrowWidth;
    public static final int CirclePageIndicator_radius;

    public static final int[] SnsSimpleToastView = {R.attr.snsSimpleToastBackgroundColor,
            R.attr.snsSimpleToastIcon, R.attr.snsSimpleToastIconTint,
            R.attr.snsSimpleToastTextColor

    };

    public static final int[] IntersectingRelativeLayout_Layout = {R.attr.layout_clipDx,
            R.attr.layout_clipDy, R.attr.layout_clipFrom, R.attr.layout_clipGrow,
            R.attr.layout_clipMask, R.attr.layout_clipRadius};
    public static final int SnsOnlineIndicatorView_android_strokeColor;

    public static final int[] CompoundImageButton = {android.R.attr.checked};
    public static final int EmptyView_ev_image;
    public static final int IntersectingRelativeLayout_Layout_layout_clipDy;
    public static final int IntersectingRelativeLayout_Layout_layout_clipMask;
    public static final int CirclePageIndicator_centered;
    public static final int TmgTooltipHelper_tmg_tooltipArrowHeight;
    public static final int TmgTooltipHelper_tmg_tooltipContentPaddingBottom;
    public static final int TmgTooltipHelper_tmg_tooltipArrowPositionPercent;
    public static final int EmptyView_Content_ev_image;
    public static final int TmgTooltipHelper_tmg_tooltipBackgroundColor;
    public static final int TmgTooltipHelper_tmg_tooltipArrowGravity;
    public static final int SnsRulerSeekBar_sns_rsb_gradationSpace;

    public static final int[] GradientSpinnerView = {R.attr.end_gradient, R.attr.start_gradient,
            R.attr.thickness};

    public static final int[] EmptyView = {android.R.attr.theme, R.attr.buttonStyle,
            R.attr.ev_button_text, R.attr.ev_image, R.attr.ev_info_button_image, R.attr.ev_message,
            R.attr.ev_title, R.attr.ev_view_spacing, R.attr.snsEmptyViewContentOverlay,
            R.attr.textAppearanceBody2, R.attr.textAppearanceHeadline6};
    public static final int TmgTooltipHelper_tmg_tooltipContentPaddingLeft;

    public static final int[] TmgTooltipHelper = {R.attr.tmg_tooltipArrowGravity,
            R.attr.tmg_tooltipArrowHeight, R.attr.tmg_tooltipArrowPositionPercent,
            R.attr.tmg_tooltipArrowWidth, R.attr.tmg_tooltipBackgroundColor,
            R.attr.tmg_tooltipContentPaddingBottom, R.attr.tmg_tooltipContentPaddingLeft,
            R.attr.tmg_tooltipContentPaddingRight, R.attr.tmg_tooltipContentPaddingTop,
            R.attr.tmg_tooltipCornerRadius, R.attr.tmg_tooltipMaxWordWidth,
            R.attr.tmg_tooltipShadowColor, R.attr.tmg_tooltipShadowDx, R.attr.tmg_tooltipShadowDy,
            R.attr.tmg_tooltipShadowRadius

    };
    public static final int TmgTooltipHelper_tmg_tooltipContentPaddingRight;
    public static final int CirclePageIndicator_strokeColor;
    public static final int SnsSwipeRefreshLayout_scrollingDescendant;
    public static final int HeartView_hv_farColor;
    public static final int TmgTooltipHelper_tmg_tooltipShadowColor;
    public static final int TmgTooltipHelper_tmg_tooltipShadowRadius;
    public static final int SnsRulerSeekBar_sns_rsb_gradationStep;
    public static final int TmgTooltipHelper_tmg_tooltipMaxWordWidth;
    public static final int SnsReadMoreTextView_snsReadMoreText;
    public static final int MaterialButton_mb_textColor;
    public static final int SnsBadgeTextView_badgeBackgroundColor;
    public static final int SnsRulerSeekBar_sns_rsb_shortGradationWidth;
    public static final int SnsReadMoreTextView_snsClickableTextColor;

    public static final int[] BottomOffsetBehavior_Layout = {R.attr.behavior_dependencyId,
            R.attr.behavior_marginMode, R.attr.behavior_marginSourceId,
            R.attr.behavior_paddingMode, R.attr.behavior_paddingSourceId};
    public static final int TmgTooltipHelper_tmg_tooltipShadowDy;
    public static final int TmgTooltipHelper_tmg_tooltipContentPaddingTop;

    public static final int[] SnsOnlineIndicatorView = {android.R.attr.fillColor,
            android.R.attr.strokeColor, android.R.attr.strokeWidth};
    public static final int MaterialButton_android_checkable = 6;

    public static final int SnsRulerSeekBar_sns_rsb_gradationSize;
    public static final int HeartView_hv_icon;
    public static final int MaterialButton_mb_buttonPadding;
    public static final int MaterialButton_mb_disabledTextColor;
    public static final int MaterialButton_android_insetTop = 4;
    public static final int SnsRulerSeekBar_sns_rsb_currentValue;

    public static final int MaterialButton_mb_color;
    public static final int SnsSimpleToastView_snsSimpleToastTextColor;
    public static final int SnsRulerSeekBar_sns_rsb_shortGradationHeight;
    public static final int MaterialButton_mb_cornerRadius;
    public static final int SnsReadMoreTextView_snsReadLessText;
    public static final int SnsRulerSeekBar_sns_rsb_indicatorEnabled;

    public static final int BottomOffsetBehavior_Layout_behavior_dependencyId;

    public static final int SnsReadMoreTextView_snsLinesCountCollapsed;
    public static final int BlurrableImageView_sns_isBlurred;
    public static final int CirclePageIndicator_itemPadding;
    public static final int SnsRulerSeekBar_sns_rsb_gradationGradientStartColor;
    public static final int BottomOffsetBehavior_Layout_behavior_paddingSourceId;

    public static final int MaterialButton_strokeWidth = 31;
    public static final int BlurrableImageView_sns_blurRadius;
    public static final int TmgTooltipHelper_tmg_tooltipShadowDx;
    public static final int SnsSimpleToastView_snsSimpleToastIconTint;
    public static final int MaterialButton_mb_buttonDarkenValue = 18;

    public static final int[] CirclePageIndicator = {android.R.attr.orientation,
            android.R.attr.background, R.attr.centered, R.attr.fillColor, R.attr.itemPadding,
            R.attr.pageColor, R.attr.radius, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth};
    public static final int SnsRulerSeekBar_sns_rsb_gradationGradientEndColor;
    public static final int SnsRulerSeekBar_sns_rsb_longGradationWidth;
    public static final int SnsMultiStateView_snsMsvEmptyGenericLayout;
    public static final int BottomOffsetBehavior_Layout_behavior_paddingMode;
    public static final int MaterialButton_android_insetRight = 3;

    public static final int[] SnsModalDialog = {R.attr.snsDialogBackgroundStyle,
            R.attr.snsDialogImageStyle};
    public static final int MaterialButton_mb_adjustBaselineCenter;
    public static final int SnsPagerIndicatorView_snsPagerIndicatorInactiveColor;
    public static final int MaterialButton_mb_shadowElevation;
    public static final int SnsMultiStateView_snsMsvErrorGenericLayout;
    public static final int SnsSimpleToastView_snsSimpleToastIcon;
    public static final int CirclePageIndicator_pageColor;
    public static final int SnsRulerSeekBar_sns_rsb_indicatorHeight;
    public static final int MaterialButton_android_insetLeft = 2;
    public static final int MaterialButton_android_insetBottom = 5;
    public static final int IntersectingRelativeLayout_Layout_layout_clipGrow;
    public static final int SnsRulerSeekBar_sns_rsb_gradationGradientCenterColor;

    public static final int[] HeartView = {R.attr.hv_farColor, R.attr.hv_icon, R.attr.hv_maxHearts,
            R.attr.hv_nearColor};
    public static final int[] SnsPagerIndicatorView = {R.attr.snsPagerIndicatorActiveColor,
            R.attr.snsPagerIndicatorInactiveColor};

    public static final int[] SnsReadMoreTextView = {R.attr.snsClickableTextColor,
            R.attr.snsLinesCountCollapsed, R.attr.snsReadLessText, R.attr.snsReadMoreText};
    public static final int SnsRulerSeekBar_sns_rsb_indicatorColor;
    public static final int SnsBadgeTextView_badgeCornerRadius;

    public static final int[] SnsSwipeRefreshLayout = {R.attr.scrollingDescendant};
    public static final int SnsRulerSeekBar_sns_rsb_longGradationHeight;
    public static final int RoundedLinearLayout_dropHardwareBuffer;
    public static final int SnsMultiStateView_snsMsvErrorNetworkLayout;
    public static final int EmptyView_Content_ev_message;

    public static final int MaterialButton_shapeAppearanceOverlay = 29;
    public static final int EmptyView_Content_ev_info_button_image;
    public static final int MaterialButton_iconGravity = 12;
    public static final int MaterialButton_strokeColor = 30;

    public static final int CirclePageIndicator_fillColor;
    public static final int BottomOffsetBehavior_Layout_behavior_marginSourceId;
    public static final int MaterialButton_iconTintMode = 16;
    public static final int MaterialButton_iconSize = 14;
    public static final int IntersectingRelativeLayout_Layout_layout_clipDx;
    public static final int EmptyView_buttonStyle = 1;
    public static final int MaterialButton_iconPadding = 13;

    public static final int[] OutlineTextView = {R.attr.otv_strokeColor, R.attr.otv_strokeThickness};

    public static final int[] SnsBadgeTextView = {R.attr.badgeBackgroundColor,
            R.attr.badgeCornerRadius};
    public static final int CirclePageIndicator_snap;
    public static final int SnsRulerSeekBar_sns_rsb_indicatorWidth;
    public static final int EmptyView_Content_ev_button_text;
    public static final int EmptyView_textAppearanceBody2 = 9;

    public static final int EmptyView_android_theme = 0;
    public static final int SnsModalDialog_snsDialogBackgroundStyle = 0;
    public static final int[] SnsMultiStateView = {R.attr.snsMsvActionButtonId,
            R.attr.snsMsvContentLayout, R.attr.snsMsvEmptyGenericLayout,
            R.attr.snsMsvEmptySpecificLayout, R.attr.snsMsvErrorGenericLayout,
            R.attr.snsMsvErrorNetworkLayout, R.attr.snsMsvErrorSpecificLayout

    };
    public static final int CompoundImageButton_android_checked;
    public static final int[] RoundedLinearLayout = {2130772447, 2130772538};
    public static final int BottomOffsetBehavior_Layout_behavior_marginMode;
    public static final int CirclePageIndicator_android_background;
    public static final int CirclePageIndicator_android_orientation;
    public static final int CirclePageIndicator_strokeWidth;
    public static final int EmptyView_Content_ev_title;
    public static final int EmptyView_ev_button_text;
    public static final int EmptyView_ev_info_button_image;
    public static final int EmptyView_ev_message;
    public static final int EmptyView_ev_title;
    public static final int EmptyView_ev_view_spacing;
    public static final int EmptyView_snsEmptyViewContentOverlay;
    public static final int EmptyView_textAppearanceHeadline6 = 10;
    public static final int MaterialButton_android_background = 1;
    public static final int MaterialButton_android_theme = 0;
    public static final int MaterialButton_backgroundTint = 7;
    public static final int MaterialButton_backgroundTintMode = 8;
    public static final int MaterialButton_elevation = 10;
    public static final int MaterialButton_icon = 11;
    public static final int MaterialButton_iconTint = 15;
    public static final int MaterialButton_mb_pressedColor;
    public static final int MaterialButton_rippleColor = 27;
    public static final int MaterialButton_shapeAppearance = 28;
    public static final int MaterialButton_toggleCheckedStateOnClick = 32;
    public static final int SnsModalDialog_snsDialogImageStyle = 1;
    public static final int SnsMultiStateView_snsMsvErrorSpecificLayout;

    static {
      BlurrableImageView_sns_blurRadius = 0;
      BlurrableImageView_sns_isBlurred = 1;
      BottomOffsetBehavior_Layout_behavior_dependencyId = 0;
      BottomOffsetBehavior_Layout_behavior_marginMode = 1;
      BottomOffsetBehavior_Layout_behavior_marginSourceId = 2;
      BottomOffsetBehavior_Layout_behavior_paddingMode = 3;
      BottomOffsetBehavior_Layout_behavior_paddingSourceId = 4;
      CirclePageIndicator_android_background = 1;
      CirclePageIndicator_android_orientation = 0;
      CirclePageIndicator_centered = 2;
      CirclePageIndicator_fillColor = 3;
      CirclePageIndicator_itemPadding = 4;
      CirclePageIndicator_pageColor = 5;
      CirclePageIndicator_radius = 6;
      CirclePageIndicator_snap = 7;
      CirclePageIndicator_strokeColor = 8;
      CirclePageIndicator_strokeWidth = 9;
      CompoundImageButton_android_checked = 0;
      EmptyView_Content_ev_button_text = 0;
      EmptyView_Content_ev_image = 1;
      EmptyView_Content_ev_info_button_image = 2;
      EmptyView_Content_ev_message = 3;
      EmptyView_Content_ev_title = 4;
      EmptyView_ev_button_text = 2;
      EmptyView_ev_image = 3;
      EmptyView_ev_info_button_image = 4;
      EmptyView_ev_message = 5;
      EmptyView_ev_title = 6;
      EmptyView_ev_view_spacing = 7;
      EmptyView_snsEmptyViewContentOverlay = 8;
      GradientSpinnerView_end_gradient = 0;
      GradientSpinnerView_start_gradient = 1;
      GradientSpinnerView_thickness = 2;
      HeartView_hv_farColor = 0;
      HeartView_hv_icon = 1;
      HeartView_hv_maxHearts = 2;
      HeartView_hv_nearColor = 3;
      IntersectingRelativeLayout_Layout_layout_clipDx = 0;
      IntersectingRelativeLayout_Layout_layout_clipDy = 1;
      IntersectingRelativeLayout_Layout_layout_clipFrom = 2;
      IntersectingRelativeLayout_Layout_layout_clipGrow = 3;
      IntersectingRelativeLayout_Layout_layout_clipMask = 4;
      IntersectingRelativeLayout_Layout_layout_clipRadius = 5;
      MaterialButton_mb_adjustBaselineCenter = 17;
      MaterialButton_mb_buttonPadding = 19;
      MaterialButton_mb_color = 20;
      MaterialButton_mb_cornerRadius = 21;
      MaterialButton_mb_disabledTextColor = 22;
      MaterialButton_mb_pressedColor = 24;
      MaterialButton_mb_shadowElevation = 25;
      MaterialButton_mb_textColor = 26;
      OutlineTextView_otv_strokeColor = 0;
      OutlineTextView_otv_strokeThickness = 1;
      RoundedButton_cornerRadius = 0;
      RoundedFrameLayout_cornerRadius = 0;
      RoundedLinearLayout_dropHardwareBuffer = 1;
      SnsBadgeTextView_badgeBackgroundColor = 0;
      SnsBadgeTextView_badgeCornerRadius = 1;
      SnsFrameLayout_android_maxHeight = 1;
      SnsFrameLayout_android_maxWidth = 0;
      SnsMultiStateView_snsMsvActionButtonId = 0;
      SnsMultiStateView_snsMsvContentLayout = 1;
      SnsMultiStateView_snsMsvEmptyGenericLayout = 2;
      SnsMultiStateView_snsMsvEmptySpecificLayout = 3;
      SnsMultiStateView_snsMsvErrorGenericLayout = 4;
      SnsMultiStateView_snsMsvErrorNetworkLayout = 5;
      SnsMultiStateView_snsMsvErrorSpecificLayout = 6;
      SnsOnlineIndicatorView_android_fillColor = 0;
      SnsOnlineIndicatorView_android_strokeColor = 1;
      SnsOnlineIndicatorView_android_strokeWidth = 2;
      SnsPagerIndicatorView_snsPagerIndicatorActiveColor = 0;
      SnsPagerIndicatorView_snsPagerIndicatorInactiveColor = 1;
      SnsReadMoreTextView_snsClickableTextColor = 0;
      SnsReadMoreTextView_snsLinesCountCollapsed = 1;
      SnsReadMoreTextView_snsReadLessText = 2;
      SnsReadMoreTextView_snsReadMoreText = 3;
      SnsRulerSeekBar_sns_rsb_currentValue = 0;
      SnsRulerSeekBar_sns_rsb_gradationColor = 1;
      SnsRulerSeekBar_sns_rsb_gradationGradientCenterColor = 2;
      SnsRulerSeekBar_sns_rsb_gradationGradientEndColor = 3;
      SnsRulerSeekBar_sns_rsb_gradationGradientStartColor = 4;
      SnsRulerSeekBar_sns_rsb_gradationSize = 5;
      SnsRulerSeekBar_sns_rsb_gradationSpace = 6;
      SnsRulerSeekBar_sns_rsb_gradationStep = 7;
      SnsRulerSeekBar_sns_rsb_indicatorColor = 8;
      SnsRulerSeekBar_sns_rsb_indicatorEnabled = 9;
      SnsRulerSeekBar_sns_rsb_indicatorHeight = 10;
      SnsRulerSeekBar_sns_rsb_indicatorWidth = 11;
      SnsRulerSeekBar_sns_rsb_longGradationHeight = 12;
      SnsRulerSeekBar_sns_rsb_longGradationWidth = 13;
      SnsRulerSeekBar_sns_rsb_maxValue = 14;
      SnsRulerSeekBar_sns_rsb_minValue = 15;
      SnsRulerSeekBar_sns_rsb_shortGradationHeight = 16;
      SnsRulerSeekBar_sns_rsb_shortGradationWidth = 17;
      SnsSimpleToastView_snsSimpleToastBackgroundColor = 0;
      SnsSimpleToastView_snsSimpleToastIcon = 1;
      SnsSimpleToastView_snsSimpleToastIconTint = 2;
      SnsSimpleToastView_snsSimpleToastTextColor = 3;
      SnsSwipeRefreshLayout_scrollingDescendant = 0;
      TmgTooltipHelper_tmg_tooltipArrowGravity = 0;
      TmgTooltipHelper_tmg_tooltipArrowHeight = 1;
      TmgTooltipHelper_tmg_tooltipArrowPositionPercent = 2;
      TmgTooltipHelper_tmg_tooltipArrowWidth = 3;
      TmgTooltipHelper_tmg_tooltipBackgroundColor = 4;
      TmgTooltipHelper_tmg_tooltipContentPaddingBottom = 5;
      TmgTooltipHelper_tmg_tooltipContentPaddingLeft = 6;
      TmgTooltipHelper_tmg_tooltipContentPaddingRight = 7;
      TmgTooltipHelper_tmg_tooltipContentPaddingTop = 8;
      TmgTooltipHelper_tmg_tooltipCornerRadius = 9;
      TmgTooltipHelper_tmg_tooltipMaxWordWidth = 10;
      TmgTooltipHelper_tmg_tooltipShadowColor = 11;
      TmgTooltipHelper_tmg_tooltipShadowDx = 12;
      TmgTooltipHelper_tmg_tooltipShadowDy = 13;
      TmgTooltipHelper_tmg_tooltipShadowRadius = 14;
    }

    private styleable() {}
  }
}
