/*
 * When run, logs a message and turns on web contents debugging for the app's WebViews.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewDebugEnabler implements Runnable {
    @Override
    public final void run() {
        com.tapjoy.f.c("TapjoyLog", "Enabling WebView debugging");
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
