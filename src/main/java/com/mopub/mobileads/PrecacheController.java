package com.mopub.mobileads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.network.AdResponse;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * An AdViewController that keeps the last ad responses it received (at most the cache size, the
 * newest first), tagged with the waterfall request of the newest, until the cache is invalidated.
 */
public class PrecacheController extends AdViewController {

    private final Deque<AdResponse> cachedResponses = new ArrayDeque<>();
    private int cacheMaxSize = 1;
    private int currentWaterfallRequestId = -1;
    private int nextWaterfallRequestId = -1;

    public PrecacheController(@NonNull Context context, @NonNull MoPubAd moPubAd) {
        super(context, moPubAd);
    }

    /** How many responses are kept; older ones are dropped first. */
    public void setCacheMaxSize(int cacheMaxSize) {
        this.cacheMaxSize = Math.max(0, cacheMaxSize);
        trim();
    }

    /** The waterfall request the next response will belong to. */
    public void setNextWaterfallRequestId(int waterfallRequestId) {
        this.nextWaterfallRequestId = waterfallRequestId;
    }

    /** The waterfall request of the newest cached response; -1 when nothing is cached. */
    public int getCurrentWaterfallRequestId() {
        return currentWaterfallRequestId;
    }

    /** The newest cached response, or null. */
    @Nullable
    public AdResponse getCachedResponse() {
        return cachedResponses.peekFirst();
    }

    public void invalidateCache() {
        cachedResponses.clear();
        currentWaterfallRequestId = -1;
    }

    @Override
    void onAdLoadSuccess(@NonNull AdResponse adResponse) {
        cachedResponses.addFirst(adResponse);
        trim();
        currentWaterfallRequestId = cachedResponses.isEmpty() ? -1 : nextWaterfallRequestId;
        super.onAdLoadSuccess(adResponse);
    }

    private void trim() {
        while (cachedResponses.size() > cacheMaxSize) {
            cachedResponses.removeLast();
        }
        if (cachedResponses.isEmpty()) {
            currentWaterfallRequestId = -1;
        }
    }
}
