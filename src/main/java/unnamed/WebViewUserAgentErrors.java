package unnamed;

/** [ErrorReport] factories for errors related to getting the user agent from a WebView. */
public final class WebViewUserAgentErrors {

  private WebViewUserAgentErrors() {}

  /** Creates the error report for a failure to get the WebView user agent. */
  public static final ErrorReport createUserAgentError(
          Throwable throwable
  ) {
    // The code 6, the message and the callback name go to ErrorReport unchanged, with the
    // throwable attached.
    return new ErrorReport(6, "Error during WebView UserAgent get. SDK is falling back to system UserAgent", throwable,
            "onErrorGettingWebViewUserAgent");
  }

  /**
   * All members are static; this instance carries no state.
   */
  public static final WebViewUserAgentErrors INSTANCE = new WebViewUserAgentErrors();
}
