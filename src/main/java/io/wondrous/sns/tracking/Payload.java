/*
 * Holds an event's extra values in an ArrayMap that callers fill through put and read through
 * getProperties, which hands out the field itself.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import java.util.Map;

import androidx.collection.ArrayMap;

/**
 * The event-specific values of an {@link Event}, kept under its "payload" property.
 */
public class Payload implements Properties {

    private final Map<String, Object> properties = new ArrayMap<>();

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
        // Shows the map's own text form, such as {key=value}.
        return String.valueOf(properties);
    }
}
