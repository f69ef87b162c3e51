package sns.payments.google.recharge;

public final class R {
  private R() {}

  public static final class attr {
    public static final int snsGooglePurchaseCurrencyStyle;

    static {
      snsGooglePurchaseCurrencyStyle = 2130773923;
    }

    private attr() {}
  }

  public static final class color {
    public static final int sns_prg_on_surface_emphasis_medium = 2131101302;

    private color() {}
  }

  public static final class dimen {
    public static final int sns_prg_emphasis_medium = 2131166997;

    private dimen() {}
  }

  public static final class drawable {
    public static final int sns_ic_more_credit = 2131233127;

    public static final int sns_ic_more_credit_grey = 2131233128;

    public static final int sns_ic_more_credit_selector = 2131233129;

    private drawable() {}
  }

  public static final class id {
    public static final int sns_balance;

    public static final int sns_currency_purchase_container;

    public static final int sns_menu_balance;

    public static final int sns_toolbar;

    static {
      sns_balance = 2131364597;
      sns_currency_purchase_container = 2131365033;
      sns_menu_balance = 2131365631;
      sns_toolbar = 2131366530;
    }

    private id() {}
  }

  public static final class layout {
    public static final int sns_currency_balance;

    public static final int sns_purchase_currency_activity;

    static {
      sns_currency_balance = 2131559146;
      sns_purchase_currency_activity = 2131559570;
    }

    private layout() {}
  }

  public static final class menu {
    public static final int sns_purchase_currency;

    static {
      sns_purchase_currency = 2131689506;
    }

    private menu() {}
  }

  public static final class string {
    public static final int sns_purchase_currency_label = 2132020817;

    private string() {}
  }

  public static final class style {
    public static final int Sns_PurchaseCurrency_Overlay = 2132085074;

    public static final int Sns_PurchaseCurrency_Overlay_Vpaas;

    public static final int Sns_PurchaseCurrency_TextAppearance_Vpaas_Caption = 2132085076;

    public static final int Sns_PurchaseCurrency_TextAppearance_Vpaas_Overline = 2132085077;

    public static final int Sns_PurchaseCurrency_TextAppearance_Vpaas_Subtitle1 = 2132085078;

    public static final int Sns_PurchaseCurrency_TextAppearance_Vpaas_Subtitle2 = 2132085079;

    static {
      Sns_PurchaseCurrency_Overlay_Vpaas = 2132085075;
    }

    private style() {}
  }
}
