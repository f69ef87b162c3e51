// Stand-in for the Fyber SDK's offerwall request (com.fyber.requesters.OfferWallRequester). It loads
// no offerwall: request() answers onAdNotAvailable(OFFER_WALL) on the main thread, which is how
// Fyber reports no fill.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.AdFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches no offerwall, unlike the Fyber SDK: request() posts onAdNotAvailable(OFFER_WALL), or
 * NULL_CONTEXT_REFERENCE for a null context, to the main thread.
 */
public final class OfferWallRequester {
    private final RequestCallback callback;
    private final Map<String, String> params = new HashMap<>();
    private String placementId;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester withParams(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public OfferWallRequester withPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onRequestError(RequestError.NULL_CONTEXT_REFERENCE);
            } else {
                callback.onAdNotAvailable(AdFormat.OFFER_WALL);
            }
        });
    }
}
