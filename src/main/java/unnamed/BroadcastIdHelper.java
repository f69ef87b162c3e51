/*
 * Exposes the user-details companion's active-broadcast-id lookup as a static Java method.
 */
package unnamed;

import io.wondrous.sns.data.model.SnsUserDetails;

public abstract class BroadcastIdHelper {

    public static String getActiveBroadcastId(SnsUserDetails userDetails) {
        return SnsUserDetails.Companion.activeBroadcastId(userDetails);
    }
}
