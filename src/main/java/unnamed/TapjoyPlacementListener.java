/*
 * Routes sink events, named by placement, to the listener of the matching registered TJPlacement.
 * Each handler looks the placement up in the shared PlacementRegistry.placements map, holding the
 * map's lock only for that lookup and calling the listener after releasing it. A missing placement
 * or a null listener ends the call with no further effect. publish also answers a present payload,
 * and register dispatches purchase or reward requests by payload type.
 */
package unnamed;

import com.tapjoy.TJPlacement;
import com.tapjoy.TapjoyConnectCore;

public final class TapjoyPlacementListener implements EventSink {
   @Override
   public final void remove(String placementName) {
   }

   @Override
   public final void publish(String placementName, String eventData, Payload payload) {
      // The reply is sent before the lookup, whether or not the placement is still registered.
      if (payload != null) {
         ((MessagePayload)payload).respond(new TapjoyPlacementRewardRequest(placementName));
      }

      PlacementMap placements = PlacementRegistry.placements;
      TJPlacement placement;
      synchronized (placements) {
         placement = (TJPlacement)placements.get(placementName);
      }

      if (placement != null) {
         // eventData goes to TapjoyConnectCore.T before the listener receives onContentDismiss.
         TapjoyConnectCore.T(eventData);
         PlacementCallbacks listener = placement.c;
         if (listener != null) {
            listener.onContentDismiss(placement);
         }
      }

   }

   @Override
   public final void cancel(String placementName) {
      PlacementMap placements = PlacementRegistry.placements;
      TJPlacement placement;
      synchronized (placements) {
         placement = (TJPlacement)placements.get(placementName);
      }

      if (placement != null) {
         PlacementCallbacks listener = placement.c;
         if (listener != null) {
            // A cancel event reaches the listener as onContentShow.
            listener.onContentShow(placement);
         }
      }

   }

   @Override
   public final void register(String placementName, Payload payload) {
      if (payload != null) {
         MessagePayload message = (MessagePayload)payload;
         // A null payload, or one that is neither a purchase nor a reward request, is ignored.
         if (message instanceof PurchaseRequestPayload) {
            PurchaseRequestMessage purchase = (PurchaseRequestMessage)((PurchaseRequestPayload)message);
            String requestId = purchase.requestId;
            String productId = purchase.productId;
            PlacementMap placements = PlacementRegistry.placements;
            TJPlacement placement;
            synchronized (placements) {
               placement = (TJPlacement)placements.get(placementName);
            }

            if (placement != null) {
               PlacementCallbacks listener = placement.c;
               if (listener != null) {
                  // The request id is wrapped in a NamedActionRequest and passed along with the
                  // product id.
                  listener.onPurchaseRequest(placement, new NamedActionRequest(requestId), productId);
               }
            }
         } else if (message instanceof RewardRequestPayload) {
            RewardRequestMessage reward = (RewardRequestMessage)((RewardRequestPayload)message);
            String requestId = reward.requestId;
            String itemId = reward.itemId;
            int quantity = reward.quantity;
            String requestToken = reward.requestToken;
            PlacementMap placements = PlacementRegistry.placements;
            TJPlacement placement;
            synchronized (placements) {
               placement = (TJPlacement)placements.get(placementName);
            }

            if (placement != null) {
               PlacementCallbacks listener = placement.c;
               if (listener != null) {
                  // The request id and token travel together in the request object; item id and
                  // quantity are passed separately.
                  TapjoyActionRequestData request = new TapjoyActionRequestData(requestId, requestToken);
                  listener.onRewardRequest(placement, request, itemId, quantity);
               }
            }
         }
      }

   }
}
