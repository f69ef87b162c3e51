package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * Pauses and resumes the WebViews in a view tree (their scripts, media and timers).
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static void pause(View view) {
        for (WebView webView : WebViewCollector.collect(view)) {
            webView.onPause();
        }
    }

    public static void resume(View view) {
        for (WebView webView : WebViewCollector.collect(view)) {
            webView.onResume();
        }
    }
}
