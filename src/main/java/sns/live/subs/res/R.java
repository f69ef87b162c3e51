package sns.live.subs.res;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int snsStreamerSubscriptionTooltipStyle = 2130774738;

    private attr() {
    }
  }

  public static final class dimen {
    public static final int sns_streamer_subs_emoji_heart_icon_size = 2131167157;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int sns_ic_hd_off = 2131232991;

    public static final int sns_ic_hd_on = 2131232992;

    public static final int sns_ic_live_my_subscriptions = 2131233062;

    public static final int sns_ic_live_subscribers_only_chat_32dp = 2131233063;

    public static final int sns_ic_live_subscription_12dp = 2131233064;

    public static final int sns_ic_live_subscription_16dp = 2131233065;

    public static final int sns_ic_live_subscription_24dp = 2131233066;

    public static final int sns_ic_live_subscription_32dp = 2131233067;

    public static final int sns_ic_live_subscription_round_bg = 2131233068;

    public static final int sns_ic_sort_ascending = 2131233227;

    public static final int sns_ic_sort_descending = 2131233228;

    public static final int sns_sort_toggle = 2131233619;

    private drawable() {
    }
  }

  public static final class plurals {
    public static final int sns_subs_subscription_length_in_months = 2131886144;

    private plurals() {
    }
  }

  public static final class string {
    public static final int sns_stream_prompt_subscribe = 2132021048;

    public static final int sns_subs_already_cancelled = 2132021153;

    public static final int sns_subs_cancel_apple = 2132021154;

    public static final int sns_subs_cancel_generic = 2132021155;

    public static final int sns_subs_cancel_google = 2132021156;

    public static final int sns_subs_cancel_google_deleted_user = 2132021157;

    public static final int sns_subs_cancel_google_no_name = 2132021158;

    public static final int sns_subs_cancel_subscription = 2132021159;

    public static final int sns_subs_empty_body = 2132021160;

    public static final int sns_subs_empty_title = 2132021161;

    public static final int sns_subs_go_to_settings = 2132021162;

    public static final int sns_subs_hd_stream_quality = 2132021163;

    public static final int sns_subs_hd_stream_quality_disabled = 2132021164;

    public static final int sns_subs_hd_stream_quality_enabled = 2132021165;

    public static final int sns_subs_my_subscriptions = 2132021166;

    public static final int sns_subs_new_subscriber = 2132021167;

    public static final int sns_subs_settings = 2132021168;

    public static final int sns_subs_streamer_more_info = 2132021169;

    public static final int sns_subs_subscribers = 2132021170;

    public static final int sns_subs_subscribers_with_amount = 2132021171;

    public static final int sns_subs_subscriptions = 2132021172;

    public static final int sns_subs_subscriptions_deleted_user = 2132021173;

    public static final int sns_subs_subscriptions_empty_body = 2132021174;

    public static final int sns_subs_subscriptions_empty_button = 2132021175;

    public static final int sns_subs_subscriptions_empty_title = 2132021176;

    public static final int sns_subs_unsubscribe = 2132021177;

    private string() {
    }
  }

  public static final class style {
    public static final int Sns_Live_Subs_HeaderButtonStyle = 2132084559;

    private style() {
    }
  }
}
