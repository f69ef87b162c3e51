package unnamed;

import com.draratix.android.sdk.placement.Placement;
import com.draratix.android.sdk.placement.PlacementListener;

/**
 * No-op default callback for a {@link PlacementListener}.
 */
public abstract class PlacementCallbacks {
    /**
     * Does nothing; both arguments are ignored, so null is accepted.
     */
    public static void onPlacementReady(PlacementListener placementListener, Placement placement) {
    }
}
