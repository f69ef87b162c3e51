/*
 * Holds a device's platform, OS version, brand and model as a string-keyed property map. The
 * constructor fills it, and getProperties returns that same map.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import java.util.Map;

import androidx.collection.ArrayMap;

public class Device implements Properties {

    private Map<String, Object> properties = new ArrayMap<>();

    public Device(String platform, String osVersion, String brand, String model) {
        put("platform", platform);
        put("osVersion", osVersion);
        put("brand", brand);
        put("model", model);
    }

    @NonNull
    @Override
    public Map<String, Object> getProperties() {
        return this.properties;
    }

    @Override
    public void put(@NonNull String key, @NonNull Object value) {
        // A put with an existing key replaces its value, so callers can override what the
        // constructor set.
        properties.put(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(properties);
    }

}
