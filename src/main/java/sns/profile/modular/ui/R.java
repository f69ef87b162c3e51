package sns.profile.modular.ui;

public final class R {
  private R() {}

  public static final class anim {
    public static final int sns_profile_bottom_sheet_anim_enter = 0x7f040059;
    private anim() {}
  }

  public static final class attr {
    public static final int snsProfileAboutMeLongTextAppearance = 0x7f01099b;
    public static final int snsProfileAboutMeTextAppearance = 0x7f01099c;
    public static final int snsProfileAboutMeTextStyle = 0x7f01099d;
    public static final int snsProfileChatBubbleColor = 0x7f01099e;
    public static final int snsProfileChatFabStyle = 0x7f01099f;
    public static final int snsProfileCriminalCheckTextStyle = 0x7f0109a0;
    public static final int snsProfileDetailsDescStyle = 0x7f0109a1;
    public static final int snsProfileDetailsTitleStyle = 0x7f0109a2;
    public static final int snsProfileFavoriteFabStyle = 0x7f0109a6;
    public static final int snsProfileFlaggedPrivateTextStyle = 0x7f0109a7;
    public static final int snsProfileGiftBadgeColor = 0x7f0109a9;
    public static final int snsProfileGiftBadgeIcon = 0x7f0109aa;
    public static final int snsProfileGiftBubbleColor = 0x7f0109ab;
    public static final int snsProfileLargeDetailsDescStyle = 0x7f0109bf;
    public static final int snsProfileLargeDetailsTitleStyle = 0x7f0109c0;
    public static final int snsProfileLikeBadgeColor = 0x7f0109c1;
    public static final int snsProfileLikeBadgeIcon = 0x7f0109c2;
    public static final int snsProfileLikeBubbleColor = 0x7f0109c3;
    public static final int snsProfileLikeButtonStyle = 0x7f0109c4;
    public static final int snsProfileModuleHeaderTextStyle = 0x7f0109d0;
    public static final int snsProfileOfficialAccountStyle = 0x7f0109d1;
    public static final int snsProfileOnlineStatusStyle = 0x7f0109d2;
    public static final int snsProfileOpenGalleryButtonStyle = 0x7f0109d3;
    public static final int snsProfileTheme = 0x7f0109da;
    public static final int snsProfileToolbarStyle = 0x7f0109db;
    private attr() {}
  }

  public static final class color {
    public static final int sns_profile_background_dark = 0x7f060677;
    public static final int sns_profile_gray = 0x7f06067b;
    public static final int sns_profile_like_heart = 0x7f06067d;
    public static final int sns_profile_menu_icon_tint = 0x7f06067e;
    public static final int sns_profile_online_bg = 0x7f060680;
    public static final int sns_profile_view_all_photos = 0x7f060683;
    public static final int sns_view_more_photos_text_color = 0x7f060743;
    private color() {}
  }

  public static final class dimen {
    public static final int sns_profile_margin_horizontal = 0x7f070716;
    public static final int sns_profile_margin_vertical = 0x7f070717;
    public static final int sns_profile_module_margin_button_horizontal = 0x7f070722;
    public static final int sns_profile_module_margin_friend_button_bottom = 0x7f070723;
    public static final int sns_profile_module_margin_friend_button_top = 0x7f070724;
    public static final int sns_profile_module_margin_photo = 0x7f070725;
    public static final int sns_profile_module_margin_photo_button_bottom = 0x7f070726;
    public static final int sns_profile_module_margin_photo_button_top = 0x7f070727;
    public static final int sns_profile_module_module_title_spacing = 0x7f070728;
    public static final int sns_profile_module_padding_horizontal = 0x7f070729;
    public static final int sns_profile_module_padding_vertical = 0x7f07072a;
    public static final int sns_profile_photo_corner_radius = 0x7f07072b;
    public static final int sns_profile_separated_multi_line_input_radius = 0x7f07072c;
    public static final int sns_profile_separated_single_line_input_radius = 0x7f07072d;
    public static final int sns_profile_toast_y_offset = 0x7f07072e;
    private dimen() {}
  }

  public static final class drawable {
    public static final int sns_divider_transparent_5dp = 0x7f08079a;
    public static final int sns_divider_transparent_8dp = 0x7f08079b;
    public static final int sns_ic_block_white_24dp = 0x7f08084e;
    public static final int sns_ic_chat_white_24dp = 0x7f08086b;
    public static final int sns_ic_edit_24 = 0x7f08089b;
    public static final int sns_ic_overflow_white_24dp = 0x7f080987;
    public static final int sns_ic_overflow_white_32dp = 0x7f080988;
    public static final int sns_ic_report_white_24dp = 0x7f0809b6;
    public static final int sns_ic_report_white_32dp = 0x7f0809b7;
    public static final int sns_profile_details_gradient_bottom = 0x7f080afc;
    public static final int sns_profile_details_gradient_top = 0x7f080afd;
    public static final int sns_profile_details_no_photo = 0x7f080afe;
    public static final int sns_profile_details_no_photo_dark = 0x7f080aff;
    public static final int sns_profile_online_bg = 0x7f080b05;
    public static final int sns_profile_shimmer_gradient = 0x7f080b07;
    public static final int sns_top_shadow_gradient = 0x7f080b84;
    public static final int sns_view_more_photos_bg = 0x7f080b9e;
    public static final int sns_view_more_photos_bg_pressed = 0x7f080b9f;
    public static final int sns_view_more_photos_bg_selector = 0x7f080ba0;
    private drawable() {}
  }

  public static final class id {
    public static final int menu_block = 0x7f0a067d;
    public static final int menu_chat = 0x7f0a0681;
    public static final int menu_edit_profile = 0x7f0a068c;
    public static final int menu_favorite = 0x7f0a068d;
    public static final int menu_friend_remove = 0x7f0a068f;
    public static final int menu_report = 0x7f0a06a8;
    public static final int menu_user_id = 0x7f0a06ba;
    public static final int module_header = 0x7f0a06e0;
    public static final int profilePhoto = 0x7f0a0873;
    public static final int sns_chat_input = 0x7f0a0c28;
    public static final int sns_chat_input_send = 0x7f0a0c29;
    public static final int sns_chat_input_send_container = 0x7f0a0c2a;
    public static final int sns_chat_input_sending = 0x7f0a0c2b;
    public static final int sns_chat_input_text = 0x7f0a0c2c;
    public static final int sns_modular_profile_nav = 0x7f0a0f51;
    public static final int sns_photo_verified_badge = 0x7f0a1015;
    public static final int sns_profile_about_content = 0x7f0a1051;
    public static final int sns_profile_about_me = 0x7f0a1052;
    public static final int sns_profile_add_friend = 0x7f0a1053;
    public static final int sns_profile_bottom = 0x7f0a1055;
    public static final int sns_profile_bottom_sheet = 0x7f0a1056;
    public static final int sns_profile_chat_fab = 0x7f0a1057;
    public static final int sns_profile_chat_input_container = 0x7f0a1058;
    public static final int sns_profile_chip_container = 0x7f0a1059;
    public static final int sns_profile_close = 0x7f0a105a;
    public static final int sns_profile_content = 0x7f0a105b;
    public static final int sns_profile_criminal_check = 0x7f0a105c;
    public static final int sns_profile_details_desc = 0x7f0a105d;
    public static final int sns_profile_details_large_chat_request_bubble = 0x7f0a105e;
    public static final int sns_profile_details_large_title_header_container = 0x7f0a105f;
    public static final int sns_profile_details_state = 0x7f0a1060;
    public static final int sns_profile_details_title = 0x7f0a1061;
    public static final int sns_profile_fab_container = 0x7f0a1088;
    public static final int sns_profile_favorite_fab = 0x7f0a108a;
    public static final int sns_profile_flagged_private = 0x7f0a108b;
    public static final int sns_profile_footer = 0x7f0a108c;
    public static final int sns_profile_footer_container = 0x7f0a108d;
    public static final int sns_profile_header = 0x7f0a108e;
    public static final int sns_profile_header_container = 0x7f0a1090;
    public static final int sns_profile_info_state = 0x7f0a1092;
    public static final int sns_profile_like = 0x7f0a1093;
    public static final int sns_profile_line1 = 0x7f0a1094;
    public static final int sns_profile_line2 = 0x7f0a1095;
    public static final int sns_profile_loading = 0x7f0a1096;
    public static final int sns_profile_main_container = 0x7f0a1097;
    public static final int sns_profile_main_container_wrapper = 0x7f0a1098;
    public static final int sns_profile_official_account = 0x7f0a10a8;
    public static final int sns_profile_online = 0x7f0a10a9;
    public static final int sns_profile_parent_view = 0x7f0a10aa;
    public static final int sns_profile_photo = 0x7f0a10ab;
    public static final int sns_profile_photo_container = 0x7f0a10ac;
    public static final int sns_profile_photo_divider = 0x7f0a10ad;
    public static final int sns_profile_photo_loading = 0x7f0a10ae;
    public static final int sns_profile_photo_state = 0x7f0a10af;
    public static final int sns_profile_photos_view_more = 0x7f0a10b0;
    public static final int sns_profile_shimmer = 0x7f0a10b1;
    public static final int sns_profile_shimmer_like = 0x7f0a10b2;
    public static final int sns_profile_state = 0x7f0a10b3;
    public static final int sns_profile_tags_container = 0x7f0a10b7;
    public static final int sns_profile_toolbar = 0x7f0a10b8;
    private id() {}
  }

  public static final class layout {
    public static final int sns_profile_about_me_fragment = 0x7f0d044e;
    public static final int sns_profile_about_me_loading = 0x7f0d044f;
    public static final int sns_profile_add_friend_fragment = 0x7f0d0450;
    public static final int sns_profile_bs_dialog_fragment = 0x7f0d0451;
    public static final int sns_profile_criminal_check = 0x7f0d0454;
    public static final int sns_profile_details_content = 0x7f0d0455;
    public static final int sns_profile_details_fragment = 0x7f0d0456;
    public static final int sns_profile_details_loading = 0x7f0d0457;
    public static final int sns_profile_details_menu = 0x7f0d0458;
    public static final int sns_profile_flagged_private = 0x7f0d0473;
    public static final int sns_profile_full_screen_details_loading = 0x7f0d0474;
    public static final int sns_profile_header_fragment = 0x7f0d0475;
    public static final int sns_profile_info_content = 0x7f0d0476;
    public static final int sns_profile_info_fragment = 0x7f0d0477;
    public static final int sns_profile_interests_content = 0x7f0d0478;
    public static final int sns_profile_interests_fragment = 0x7f0d0479;
    public static final int sns_profile_large_details_content = 0x7f0d047a;
    public static final int sns_profile_large_details_fragment = 0x7f0d047b;
    public static final int sns_profile_main_chat_input_view = 0x7f0d047c;
    public static final int sns_profile_main_chat_input_view_separated = 0x7f0d047d;
    public static final int sns_profile_main_container = 0x7f0d047e;
    public static final int sns_profile_main_fragment = 0x7f0d047f;
    public static final int sns_profile_main_fragment_separated = 0x7f0d0480;
    public static final int sns_profile_photo_single_content = 0x7f0d0485;
    public static final int sns_profile_photo_single_fragment = 0x7f0d0486;
    public static final int sns_profile_photo_single_loading = 0x7f0d0487;
    public static final int sns_profile_photo_view_more_fragment = 0x7f0d0488;
    private layout() {}
  }

  public static final class menu {
    public static final int sns_profile = 0x7f0f0021;
    private menu() {}
  }

  public static final class navigation {
    public static final int sns_modular_profile = 0x7f110002;
    private navigation() {}
  }

  public static final class string {
    public static final int sns_profile_about_me = 0x7f140c94;
    public static final int sns_profile_cannot_open_error = 0x7f140ca4;
    public static final int sns_profile_criminal_check = 0x7f140caa;
    public static final int sns_profile_favorite = 0x7f140d21;
    public static final int sns_profile_flagged_private = 0x7f140d22;
    public static final int sns_profile_friends_only_chat_error = 0x7f140d23;
    public static final int sns_profile_my_details = 0x7f140e28;
    public static final int sns_profile_my_interests = 0x7f140e29;
    public static final int sns_profile_official_account = 0x7f140e2b;
    public static final int sns_profile_photo_not_found = 0x7f140e37;
    public static final int sns_profile_photos_view_more = 0x7f140e38;
    public static final int sns_profile_report = 0x7f140e45;
    public static final int sns_profile_view_chat = 0x7f140e4e;
    public static final int sns_profile_wait_for_respond = 0x7f140e4f;
    private string() {}
  }

  public static final class style {
    public static final int SnsProfile = 0x7f150bcb;
    public static final int SnsProfileFullscreenOverlayTheme = 0x7f150be5;
    public static final int SnsProfileFullscreenTheme = 0x7f150be6;
    public static final int SnsProfileSheetDialog = 0x7f150bfa;
    public static final int SnsProfileSheetDialogBase = 0x7f150bfb;
    public static final int SnsProfileSheetDialogBase_WindowAnimationStyles = 0x7f150bfc;
    public static final int SnsProfileSheetDialogV19 = 0x7f150bfd;
    public static final int SnsProfileSheetDialogV21 = 0x7f150bfe;
    public static final int SnsProfile_AboutMeLongTextAppearance = 0x7f150bcc;
    public static final int SnsProfile_AboutMeTextAppearance = 0x7f150bcd;
    public static final int SnsProfile_AboutMeTextStyle = 0x7f150bce;
    public static final int SnsProfile_ChipStyle = 0x7f150bcf;
    public static final int SnsProfile_CriminalCheckTextStyle = 0x7f150bd0;
    public static final int SnsProfile_Details = 0x7f150bd1;
    public static final int SnsProfile_Details_Desc = 0x7f150bd2;
    public static final int SnsProfile_Details_Large = 0x7f150bd3;
    public static final int SnsProfile_Details_Large_Desc = 0x7f150bd4;
    public static final int SnsProfile_Details_Large_Title = 0x7f150bd5;
    public static final int SnsProfile_Details_Title = 0x7f150bd6;
    public static final int SnsProfile_FlaggedPrivateTextStyle = 0x7f150bd7;
    public static final int SnsProfile_LikeButtonStyle = 0x7f150bd8;
    public static final int SnsProfile_ModuleHeaderStyle = 0x7f150bd9;
    public static final int SnsProfile_OfficialAccountStyle = 0x7f150bda;
    public static final int SnsProfile_OnlineStatusStyle = 0x7f150bdb;
    public static final int SnsProfile_PhotoOpenGalleryButtonStyle = 0x7f150bdc;
    public static final int SnsProfile_TagIconStyle = 0x7f150bdd;
    public static final int SnsProfile_TagTextStyle = 0x7f150bde;
    public static final int SnsProfile_TagTooltipStyle = 0x7f150bdf;
    public static final int SnsProfile_TagViewStyle = 0x7f150be0;
    public static final int SnsProfile_ThemeOverlay = 0x7f150be1;
    public static final int SnsProfile_ThemeOverlay_Toolbar = 0x7f150be2;
    public static final int SnsProfile_Toolbar = 0x7f150be3;
    public static final int SnsProfile_Widget_ActionButton_Overflow = 0x7f150be4;
    private style() {}
  }

}
