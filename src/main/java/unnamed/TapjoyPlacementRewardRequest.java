/*
 * Sends a reward request to the listener of a named Tapjoy placement. The placement is looked up
 * in the shared TapjoyPlacements map under that map's lock. The listener is then invoked outside
 * the lock with the item details and a request-data object built from the item ID and custom data.
 */
package unnamed;

import com.tapjoy.TJPlacement;

public final class TapjoyPlacementRewardRequest {

    public final String placementName;

    public TapjoyPlacementRewardRequest(String placementName) {
        this.placementName = placementName;
    }

    public final void sendRewardRequest(String itemId, String itemName, int itemAmount, String customData) {
        TJPlacement tJPlacement;
        PlacementMap placements = TapjoyPlacements.placements;
        // Locks only the map lookup, so the listener call below does not hold the shared lock.
        synchronized (placements) {
            tJPlacement = (TJPlacement) placements.get(this.placementName);
        }

        // A missing placement or a missing listener makes the call do nothing.
        if (tJPlacement != null) {
            PlacementListener placementListener = tJPlacement.c;
            if (placementListener != null) {
                placementListener.onRewardRequest(tJPlacement, new TapjoyActionRequestData(itemId, customData), itemName, itemAmount);
            }
        }
    }
}
