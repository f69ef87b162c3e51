package sns.profile.edit;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int snsProfileEditMyDetailsTheme = 2130774435;

    public static final int snsProfileEditMyDetailsThemeOverlay = 2130774436;

    public static final int snsProfileEditTheme = 2130774437;

    private attr() {
    }
  }

  public static final class drawable {
    public static final int sns_profile_item_outline = 2131233538;

    private drawable() {
    }
  }

  public static final class id {
    public static final int sns_profile_edit_item_arrow = 2131365999;

    public static final int sns_profile_edit_item_icon = 2131366000;

    public static final int sns_profile_edit_item_name = 2131366001;

    public static final int sns_profile_edit_item_value = 2131366002;

    public static final int sns_profile_edit_modules_container = 2131366008;

    public static final int sns_profile_edit_my_details_recycler = 2131366009;

    public static final int sns_profile_header_close_btn = 2131366031;

    public static final int sns_profile_header_value = 2131366033;

    private id() {
    }
  }

  public static final class layout {
    public static final int sns_profile_edit_details_fragment = 2131559516;

    public static final int sns_profile_edit_fragment = 2131559518;

    public static final int sns_profile_edit_generic_fragment = 2131559524;

    public static final int sns_profile_edit_generic_item = 2131559525;

    public static final int sns_profile_edit_header_subtitle = 2131559526;

    public static final int sns_profile_edit_header_title = 2131559527;

    private layout() {
    }
  }

  public static final class string {
    public static final int sns_profile_edit_about_me = 2132020400;

    public static final int sns_profile_edit_add_information = 2132020402;

    public static final int sns_profile_edit_add_tags = 2132020403;

    public static final int sns_profile_edit_basic_info = 2132020415;

    public static final int sns_profile_edit_body_type = 2132020416;

    public static final int sns_profile_edit_details = 2132020421;

    public static final int sns_profile_edit_education = 2132020422;

    public static final int sns_profile_edit_has_children = 2132020434;

    public static final int sns_profile_edit_height = 2132020435;

    public static final int sns_profile_edit_interested_in = 2132020438;

    public static final int sns_profile_edit_interests = 2132020440;

    public static final int sns_profile_edit_live_about = 2132020443;

    public static final int sns_profile_edit_looking_for = 2132020460;

    public static final int sns_profile_edit_my_details = 2132020463;

    public static final int sns_profile_edit_name = 2132020464;

    public static final int sns_profile_edit_orientation = 2132020471;

    public static final int sns_profile_edit_religion = 2132020482;

    public static final int sns_profile_edit_smoking = 2132020488;

    public static final int sns_profile_edit_title = 2132020490;

    public static final int sns_profile_edit_vaccination_status = 2132020491;

    public static final int sns_profile_edit_where_live = 2132020493;

    private string() {
    }
  }

  public static final class style {
    public static final int ThemeOverlay_SnsProfileEdit_BottomSheetDialog = 2132086183;

    public static final int ThemeOverlay_vPaaS_ProfileEdit = 2132086187;

    public static final int ThemeOverlay_vPaaS_ProfileEditMyDetails = 2132086188;

    public static final int Theme_vPaaS_ProfileEdit = 2132086058;

    public static final int Theme_vPaaS_ProfileEditMyDetails = 2132086059;

    public static final int Widget_SnsProfileEdit_BottomSheet_Modal = 2132086603;

    private style() {
    }
  }
}
