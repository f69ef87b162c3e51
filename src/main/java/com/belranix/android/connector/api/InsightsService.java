package com.belranix.android.connector.api;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Profile insights (views and popularity figures) on the server.
 */
public class InsightsService {

    /** The insights of the user, or null when the call fails. */
    public JSONObject getInsights(long userId) {
        return RestClient.getJson(String.format(Locale.US, "users/%d/insights", userId));
    }
}
