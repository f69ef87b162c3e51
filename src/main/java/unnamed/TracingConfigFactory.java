/*
 * Returns a new Android WebView TracingConfig.Builder on each call.
 */
package unnamed;

import android.webkit.TracingConfig;

public abstract class TracingConfigFactory {
    public static TracingConfig.Builder createBuilder() {
        return new TracingConfig.Builder();
    }
}
