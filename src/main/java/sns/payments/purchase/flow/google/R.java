package sns.payments.purchase.flow.google;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int sns_billing_not_supported_message = 2132019169;

    private string() {
    }
  }
}
