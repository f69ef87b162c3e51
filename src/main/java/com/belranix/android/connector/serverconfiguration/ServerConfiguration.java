package com.belranix.android.connector.serverconfiguration;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.base.BelranixApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings the server gives the app (keys in ServerConfigurationConstants and the ones below),
 * kept in the "server_configuration" preferences between runs. A key the server did not send
 * reads as its default.
 */
public class ServerConfiguration {
    static final String PREFS = "server_configuration";
    static final String KEY_JSON = "json";

    static final String PLAY_SERVICES_ENABLED = "PlayServicesEnabled";
    static final String CCPA_OPT_OUT = "CcpaOptOut";
    static final String POPULARITY_LEVELS = "PopularityLevels";
    static final String LOCATION_PROMPT_INTERVAL_SECONDS = "LocationPromptIntervalSeconds";
    static final String LOCATION_PROMPT_LIMIT = "LocationPromptLimit";
    static final String LOCATION_PROMPT_WINDOW_SECONDS = "LocationPromptWindowSeconds";

    private static ServerConfiguration instance;

    private JSONObject values;

    public static synchronized ServerConfiguration getInstance() {
        if (instance == null) {
            instance = new ServerConfiguration();
        }
        return instance;
    }

    public static ServerConfiguration get() {
        return getInstance();
    }

    private ServerConfiguration() {
        String stored = prefs().getString(KEY_JSON, null);
        values = parse(stored);
    }

    private static SharedPreferences prefs() {
        return BelranixApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** True once a configuration from the server was stored. */
    public synchronized boolean isLoaded() {
        return prefs().contains(KEY_JSON);
    }

    /** Takes the server's configuration answer and stores it. */
    public synchronized void update(JSONObject json) {
        values = json != null ? json : new JSONObject();
        prefs().edit().putString(KEY_JSON, values.toString()).apply();
    }

    public synchronized boolean getBoolean(String key, boolean fallback) {
        return values.optBoolean(key, fallback);
    }

    public synchronized int getInt(String key, int fallback) {
        return values.optInt(key, fallback);
    }

    public synchronized String getString(String key, String fallback) {
        return values.optString(key, fallback);
    }

    public boolean isPlayServicesEnabled() {
        return getBoolean(PLAY_SERVICES_ENABLED, true);
    }

    /** Whether the user opted out of data sale (CCPA); null when the server did not say. */
    public synchronized Boolean isCcpaOptOut() {
        return values.has(CCPA_OPT_OUT) ? values.optBoolean(CCPA_OPT_OUT) : null;
    }

    /** Records the user's CCPA opt-out until the server's next configuration says it. */
    public synchronized void setCcpaOptOut(boolean optOut) {
        try {
            values.put(CCPA_OPT_OUT, optOut);
        } catch (org.json.JSONException e) {
            return;
        }
        prefs().edit().putString(KEY_JSON, values.toString()).apply();
    }

    /** The score thresholds of the popularity levels, lowest first. */
    public synchronized int[] getPopularityLevels() {
        JSONArray array = values.optJSONArray(POPULARITY_LEVELS);
        if (array == null) {
            return new int[]{10, 50, 100, 500, 1000};
        }
        int[] levels = new int[array.length()];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = array.optInt(i);
        }
        return levels;
    }

    /** The least time between two location permission prompts. */
    public int getLocationPromptIntervalSeconds() {
        return getInt(LOCATION_PROMPT_INTERVAL_SECONDS, 24 * 60 * 60);
    }

    /** How many location prompts may show within the window. */
    public int getLocationPromptLimit() {
        return getInt(LOCATION_PROMPT_LIMIT, 3);
    }

    public int getLocationPromptWindowSeconds() {
        return getInt(LOCATION_PROMPT_WINDOW_SECONDS, 30 * 24 * 60 * 60);
    }
}
