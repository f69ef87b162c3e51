package sns.payments.offers;

public final class R {
  private R() {
  }

  public static final class style {
    public static final int Base_Sns_PaymentOffers = 2132082748;

    public static final int Base_Sns_PaymentOffers_Vpaas = 2132082749;

    public static final int Sns_PaymentOffers_Dialog_Theme = 2132084979;

    public static final int Sns_PaymentOffers_Modal_ThemeOverlay = 2132084980;

    public static final int Sns_PaymentOffers_Modal_ThemeOverlay_Vpaas = 2132084981;

    public static final int Sns_PaymentOffers_PillStyle = 2132084982;

    public static final int Sns_PaymentOffers_Sirm_ThemeOverlay = 2132084984;

    public static final int Sns_PaymentOffers_Sirm_ThemeOverlay_Vpaas = 2132084985;

    private style() {
    }
  }

  public static final class attr {
    public static final int snsPaymentOffersModalTheme = 2130774376;

    public static final int snsPaymentOffersSirmTheme = 2130774377;

    private attr() {
    }
  }

  public static final class id {
    public static final int sns_back = 2131364594;

    public static final int sns_exchange_amount = 2131365084;

    public static final int sns_fragment_container = 2131365119;

    public static final int sns_icon = 2131365281;

    public static final int sns_offer_base_amount = 2131365871;

    public static final int sns_offers_side_menu_item = 2131365872;

    public static final int sns_promo_background = 2131366078;

    public static final int sns_purchase = 2131366084;

    public static final int sns_purchase_amount = 2131366085;

    public static final int sns_title = 2131366526;

    public static final int sns_upsell = 2131366588;

    private id() {
    }
  }

  public static final class layout {
    public static final int sns_payment_offer_fragment_container = 2131559471;

    public static final int sns_payment_offer_icon_fragment = 2131559472;

    public static final int sns_payment_offer_modal_content = 2131559473;

    public static final int sns_payment_offer_sirm_content = 2131559474;

    private layout() {
    }
  }

  public static final class drawable {
    public static final int sns_ic_timer_12dp = 2131233265;

    public static final int sns_pill_primary_background = 2131233495;

    private drawable() {
    }
  }

  public static final class string {
    public static final int sns_payment_offer_claim_button_line2 = 2132020323;

    public static final int sns_payment_offer_ended = 2132020324;

    public static final int sns_payment_offer_icon_bonus = 2132020325;

    public static final int sns_payment_offer_push_channel_name = 2132020326;

    public static final int sns_payment_offer_two_lines_text = 2132020327;

    private string() {
    }
  }
}
