package com.mopub.mobileads;

/**
 * Used to obtain the total number of requests made for the ad in the current request cycle.
 */
public interface WaterfallRequestCounter {

    /**
     * Returns the total count of Requests made for an Ad in the current waterfall.
     */
    public int getRequestCount();

    /**
     * Increments the request count for the ad and returns the new value.
     */
    public int incrementRequestCount();
}
