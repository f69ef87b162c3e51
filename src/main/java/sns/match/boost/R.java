package sns.match.boost;

public final class R {
  private R() {
  }

  public static final class dimen {
    public static final int sns_boost_stats_row_padding = 2131166490;

    public static final int sns_boost_upsell_product_padding = 2131166491;

    public static final int sns_boost_upsell_product_space = 2131166492;

    private dimen() {
    }
  }

  public static final class id {
    public static final int sns_boost_in_progress_container = 2131364777;

    public static final int sns_boost_in_progress_description = 2131364778;

    public static final int sns_boost_in_progress_icon = 2131364779;

    public static final int sns_boost_in_progress_progress_bar = 2131364780;

    public static final int sns_boost_in_progress_purchase_button = 2131364781;

    public static final int sns_boost_in_progress_time_remaining = 2131364782;

    public static final int sns_boost_stat_row_icon = 2131364783;

    public static final int sns_boost_stat_row_improvement = 2131364784;

    public static final int sns_boost_stat_row_title = 2131364785;

    public static final int sns_boost_stat_row_value = 2131364786;

    public static final int sns_boost_stats_boost_again_button = 2131364787;

    public static final int sns_boost_stats_keep_swiping_button = 2131364788;

    public static final int sns_boost_upsell_balance_text = 2131364789;

    public static final int sns_boost_upsell_close_button = 2131364790;

    public static final int sns_boost_upsell_container = 2131364791;

    public static final int sns_boost_upsell_icon = 2131364792;

    public static final int sns_boost_upsell_icon_background = 2131364793;

    public static final int sns_boost_upsell_message = 2131364794;

    public static final int sns_boost_upsell_product_background_card = 2131364795;

    public static final int sns_boost_upsell_product_discount_text = 2131364796;

    public static final int sns_boost_upsell_product_duration_text = 2131364797;

    public static final int sns_boost_upsell_product_price_text = 2131364798;

    public static final int sns_boost_upsell_product_separator = 2131364799;

    public static final int sns_boost_upsell_product_upsell_icon = 2131364800;

    public static final int sns_boost_upsell_product_upsell_text = 2131364801;

    public static final int sns_boost_upsell_products_rv = 2131364802;

    public static final int sns_boost_upsell_progress = 2131364803;

    public static final int sns_boost_upsell_progress_bar = 2131364804;

    public static final int sns_boost_upsell_purchase_button = 2131364805;

    public static final int sns_boost_upsell_title = 2131364806;

    public static final int sns_match_boost_stats_card_message = 2131365487;

    public static final int sns_match_boost_stats_card_rocket_icon = 2131365488;

    public static final int sns_match_boost_stats_card_title = 2131365489;

    public static final int sns_match_boost_stats_recycler_view = 2131365491;

    public static final int sns_match_in_progress_close = 2131365517;

    private id() {
    }
  }

  public static final class layout {
    public static final int sns_boost_in_progress_fragment = 2131559026;

    public static final int sns_boost_stat_row_view_holder = 2131559027;

    public static final int sns_boost_upsell_fragment = 2131559028;

    public static final int sns_boost_upsell_product_view_holder = 2131559029;

    public static final int sns_match_boost_stats_view_holder = 2131559395;

    private layout() {
    }
  }

  public static final class plurals {
    public static final int sns_boost_in_progress_purchase_button = 2131886088;

    private plurals() {
    }
  }

  public static final class string {
    public static final int sns_boost_balance = 2132019214;

    public static final int sns_boost_complete_toast = 2132019215;

    public static final int sns_boost_in_progress_description = 2132019216;

    public static final int sns_boost_in_progress_purchase_button = 2132019217;

    public static final int sns_boost_in_progress_remaining_time = 2132019218;

    public static final int sns_boost_stats_boost_again = 2132019219;

    public static final int sns_boost_stats_chats = 2132019220;

    public static final int sns_boost_stats_keep_swiping = 2132019221;

    public static final int sns_boost_stats_likes = 2132019222;

    public static final int sns_boost_stats_matches = 2132019223;

    public static final int sns_boost_stats_message = 2132019224;

    public static final int sns_boost_stats_title = 2132019225;

    public static final int sns_boost_stats_views = 2132019226;

    public static final int sns_boost_success_toast = 2132019227;

    public static final int sns_boost_upsell_header = 2132019228;

    public static final int sns_boost_upsell_message = 2132019229;

    public static final int sns_boost_upsell_product_readable_cost = 2132019230;

    public static final int sns_boost_upsell_purchase_button = 2132019231;

    public static final int sns_boost_upsell_title = 2132019232;

    private string() {
    }
  }
}
