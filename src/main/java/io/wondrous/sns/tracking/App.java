/*
 * Holds an app's name, version and id as a string-keyed property map. The constructor fills it,
 * and getProperties returns that same map, so later put calls show up there.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import java.util.Map;

import androidx.collection.ArrayMap;

public class App implements Properties {

    private Map<String, Object> properties = new ArrayMap<>();

    public App(String name, String version, String id) {
        put("name", name);
        put("version", version);
        put("id", id);
    }

    @NonNull
    @Override
    public Map<String, Object> getProperties() {
        return this.properties;
    }

    @Override
    public void put(@NonNull String key, @NonNull Object value) {
        // A repeated key replaces the earlier value.
        properties.put(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(properties);
    }

}
