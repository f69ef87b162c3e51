// Stand-in for InMobi's MoPub audience bidder plugin (com.inmobi.plugin.mopub.IMAudienceBidder). It
// never bids: a bid token's updateBid() answers onBidFailed("No ad filled ..."), which is how the
// bidder reports no fill.
package com.inmobi.plugin.mopub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class IMAudienceBidder {
    private static final IMAudienceBidder INSTANCE = new IMAudienceBidder();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IMAudienceBidder() {
    }

    public static IMAudienceBidder getInstance() {
        return INSTANCE;
    }

    public BidToken createBidToken(Context context, String placementId, int width, int height,
                                   IMAudienceBidderBannerKeywordListener listener) {
        // Context, width and height are ignored, and no bid is requested here or in updateBid(),
        // whereas InMobi's bidder fetches a bid for a banner of that size.
        return new BidToken(placementId, listener);
    }

    public interface IMAudienceBidderBannerKeywordListener {
        void onBidReceived(IMABBidResponse bid);

        void onBidFailed(Error error);
    }

    /** A bid: its placement and price (a decimal number as text). */
    public static final class IMABBidResponse {
        public final String placement;
        public final String price;

        public IMABBidResponse(String placement, String price) {
            this.placement = placement;
            this.price = price;
        }

        @Override
        public String toString() {
            return "IMABBidResponse(placement=" + placement + ", price=" + price + ")";
        }
    }

    public static final class BidToken {
        private final String placementId;
        private final IMAudienceBidderBannerKeywordListener listener;

        BidToken(String placementId, IMAudienceBidderBannerKeywordListener listener) {
            this.placementId = placementId;
            this.listener = listener;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void updateBid() {
            MAIN.post(() -> listener.onBidFailed(new Error("No ad filled with IMAudienceBidder.")));
        }
    }
}
