package sns.profile.mini;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int snsProfileMiniDetailsMatchBoostStyle = 2130774469;
    public static final int snsProfileMiniDetailsMatchCreationDateStyle = 2130774470;
    public static final int snsProfileMiniDetailsOnlineStatusStyle = 2130774471;
    public static final int snsProfileMiniDetailsPillContainerStyle = 2130774472;
    public static final int snsProfileMiniDetailsPillIconStyle = 2130774473;
    public static final int snsProfileMiniDetailsPillTextStyle = 2130774474;
    public static final int snsProfileMiniOverflowCardBackgroundStyle = 2130774475;
    public static final int snsProfileMiniOverflowCardTextStyle = 2130774476;
    public static final int snsProfileMiniPillIconColor;
    public static final int snsProfileMiniRecyclerviewStyle = 2130774478;
    public static final int snsProfileMiniTheme;

    static {
      snsProfileMiniPillIconColor = 2130774477;
      snsProfileMiniTheme = 2130774479;
    }

    private attr() {
    }
  }

  public static final class dimen {
    public static final int sns_profile_mini_details_margin = 2131167000;
    public static final int sns_profile_mini_details_match_text = 2131167001;
    public static final int sns_profile_mini_details_pill_height = 2131167002;
    public static final int sns_profile_mini_details_pill_icon_size = 2131167003;
    public static final int sns_profile_mini_details_text = 2131167004;
    public static final int sns_profile_mini_height = 2131167005;
    public static final int sns_profile_mini_photo_height = 2131167006;
    public static final int sns_profile_mini_photo_width;
    public static final int sns_profile_mini_photos_padding;
    public static final int sns_profile_mini_photos_second_peep;

    static {
      sns_profile_mini_photo_width = 2131167007;
      sns_profile_mini_photos_padding = 2131167008;
      sns_profile_mini_photos_second_peep = 2131167009;
    }

    private dimen() {
    }
  }

  public static final class id {
    public static final int sns_mini_profile_item_card = 2131365677;
    public static final int sns_mini_profile_item_image;
    public static final int sns_profile_mini_details;
    public static final int sns_profile_mini_details_basic_info_text_view;
    public static final int sns_profile_mini_details_container;
    public static final int sns_profile_mini_details_match_boost_text_view;
    public static final int sns_profile_mini_details_match_creation_date_text_view;
    public static final int sns_profile_mini_details_match_text_container = 2131366046;
    public static final int sns_profile_mini_details_name;
    public static final int sns_profile_mini_details_online_view;
    public static final int sns_profile_mini_overflow_card;
    public static final int sns_profile_mini_overflow_card_text = 2131366050;
    public static final int sns_profile_mini_photo_verification_badge;
    public static final int sns_profile_mini_rv;
    public static final int sns_profile_mini_tag_icon;
    public static final int sns_profile_mini_tag_text;

    static {
      sns_mini_profile_item_image = 2131365678;
      sns_profile_mini_details = 2131366041;
      sns_profile_mini_details_basic_info_text_view = 2131366042;
      sns_profile_mini_details_container = 2131366043;
      sns_profile_mini_details_match_boost_text_view = 2131366044;
      sns_profile_mini_details_match_creation_date_text_view = 2131366045;
      sns_profile_mini_details_name = 2131366047;
      sns_profile_mini_details_online_view = 2131366048;
      sns_profile_mini_overflow_card = 2131366049;
      sns_profile_mini_photo_verification_badge = 2131366051;
      sns_profile_mini_rv = 2131366052;
      sns_profile_mini_tag_icon = 2131366053;
      sns_profile_mini_tag_text = 2131366054;
    }

    private id() {
    }
  }

  public static final class layout {
    public static final int sns_mini_profile_photo_item;
    public static final int sns_profile_mini_details;
    public static final int sns_profile_mini_fragment;
    public static final int sns_profile_mini_image_overflow_view;
    public static final int sns_profile_mini_tag_item;

    static {
      sns_mini_profile_photo_item = 2131559429;
      sns_profile_mini_details = 2131559553;
      sns_profile_mini_fragment = 2131559554;
      sns_profile_mini_image_overflow_view = 2131559555;
      sns_profile_mini_tag_item = 2131559556;
    }

    private layout() {
    }
  }

  public static final class plurals {
    public static final int sns_profile_mini_matched_days_ago;

    static {
      sns_profile_mini_matched_days_ago = 2131886132;
    }

    private plurals() {
    }
  }

  public static final class string {
    public static final int sns_profile_mini_image_overflow_card = 2132020769;
    public static final int sns_profile_mini_matched_last_week;
    public static final int sns_profile_mini_matched_today;
    public static final int sns_profile_mini_matched_two_weeks_ago;
    public static final int sns_profile_mini_matched_while_ago;
    public static final int sns_profile_mini_matched_while_boosted = 2132020774;
    public static final int sns_profile_mini_matched_yesterday;

    static {
      sns_profile_mini_matched_last_week = 2132020770;
      sns_profile_mini_matched_today = 2132020771;
      sns_profile_mini_matched_two_weeks_ago = 2132020772;
      sns_profile_mini_matched_while_ago = 2132020773;
      sns_profile_mini_matched_yesterday = 2132020775;
    }

    private string() {
    }
  }

  public static final class style {
    public static final int SnsProfileMini = 2132085735;
    public static final int SnsProfileMini_Details = 2132085736;
    public static final int SnsProfileMini_Details_MatchBoostStyle = 2132085737;
    public static final int SnsProfileMini_Details_MatchCreationDateStyle = 2132085738;
    public static final int SnsProfileMini_Details_MatchCreationDateStyle_VPaas = 2132085739;
    public static final int SnsProfileMini_Details_OnlineStatusStyle = 2132085740;
    public static final int SnsProfileMini_OverflowCardBackground = 2132085741;
    public static final int SnsProfileMini_OverflowCardText = 2132085742;
    public static final int SnsProfileMini_OverflowCardText_Vpaas = 2132085743;
    public static final int SnsProfileMini_Pill = 2132085744;
    public static final int SnsProfileMini_Pill_ContainerStyle = 2132085745;
    public static final int SnsProfileMini_Pill_IconStyle = 2132085746;
    public static final int SnsProfileMini_Pill_TextStyle = 2132085747;
    public static final int SnsProfileMini_Pill_TextStyle_Vpass = 2132085748;
    public static final int SnsProfileMini_RecyclerviewStyle = 2132085749;
    public static final int SnsProfileMini_TextAppearanceBody2 = 2132085750;
    public static final int SnsProfileMini_TextAppearanceHeadline6 = 2132085751;
    public static final int SnsProfileMini_ThemeOverlay;
    public static final int SnsProfileMini_ThemeOverlay_Vpass = 2132085753;

    static {
      SnsProfileMini_ThemeOverlay = 2132085752;
    }

    private style() {
    }
  }
}
