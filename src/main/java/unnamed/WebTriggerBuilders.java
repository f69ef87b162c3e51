/*
 * Static helper that starts a WebTriggerParams.Builder for the given web destination URI.
 */
package unnamed;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public abstract class WebTriggerBuilders {
    public static WebTriggerParams.Builder createBuilder(Uri webDestination) {
        return new WebTriggerParams.Builder(webDestination);
    }
}
