// Stand-in for InMobi's audience bidder (com.inmobi.ads.InMobiAudienceBidder): it initialises the
// (stand-in) SDK for a placement and reports through the same SdkInitializationListener.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.SdkInitializationListener;

public final class InMobiAudienceBidder {
    private InMobiAudienceBidder() {
    }

    public static void initializeWithPlacement(Context context, String placementId, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(null);
            }
        });
    }
}
