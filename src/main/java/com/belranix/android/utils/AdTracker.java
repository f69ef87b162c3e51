/*
 * Sends install attribution events to analytics: one with the adref and the device id, and one
 * with the raw referrer. Each method starts from the base analytics object, adds its fields and
 * sends it under its own event name. A single lazily created instance serves all callers.
 */
package com.belranix.android.utils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsMessages;

/**
 * Reports where an install came from: the adref of the install referrer (or "ORGANIC") with the
 * device id, and the whole referrer string.
 */
public class AdTracker {
    private static AdTracker instance;

    /**
     * Synchronized, so that concurrent first calls create only one instance.
     */
    public static synchronized AdTracker getInstance() {
        if (instance == null) {
            instance = new AdTracker();
        }
        return instance;
    }

    public void trackAdref(String adref, String androidId) {
        JSONObject data = AnalyticsMessages.createBaseObject();
        try {
            data.put("adref", adref);
            data.put("android_id", androidId);
        } catch (JSONException e) {
            Logger.error("skouterror", "adref: " + e.getMessage());
        }
        AnalyticsMessages.sendObject("android.install.adref", data);
    }

    public void trackReferrer(String referrer) {
        JSONObject data = AnalyticsMessages.createBaseObject();
        try {
            data.put("referrer", referrer);
        } catch (JSONException e) {
            // Same handling as trackAdref: the event goes out even when the put fails.
            Logger.error("skouterror", "referrer: " + e.getMessage());
        }
        AnalyticsMessages.sendObject("android.install.referrer", data);
    }
}
