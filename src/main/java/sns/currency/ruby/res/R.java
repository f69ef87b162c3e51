package sns.currency.ruby.res;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int sns_ic_currency_ruby = 2131232894;

    public static final int sns_ic_currency_ruby_150dp = 2131232895;

    public static final int sns_ic_currency_ruby_grey = 2131232896;

    public static final int sns_ic_currency_ruby_selector = 2131232897;

    private drawable() {
    }
  }

  public static final class string {
    public static final int sns_earn_rubies = 2132019516;

    public static final int sns_earn_rubies_exclamation_point = 2132019517;

    public static final int sns_rubies = 2132020945;

    public static final int sns_rubies_info_button = 2132020946;

    public static final int sns_rubies_info_description = 2132020947;

    private string() {
    }
  }
}
