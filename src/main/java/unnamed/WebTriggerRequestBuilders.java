/*
 * Creates a builder for a web trigger registration request from a list of trigger parameters and a
 * destination URI.
 */
package unnamed;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public abstract class WebTriggerRequestBuilders {
    public static WebTriggerRegistrationRequest.Builder builder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }
}
