/*
 * Returns a new, empty LeaveCustomAudienceRequest.Builder from the Android ad services API on each
 * call.
 */
package unnamed;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

public abstract class LeaveAudienceRequestBuilders {
    public static LeaveCustomAudienceRequest.Builder createBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
