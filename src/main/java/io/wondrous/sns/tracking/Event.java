package io.wondrous.sns.tracking;

import android.os.Build;

import androidx.annotation.NonNull;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.model.AppDefinition;

import java.util.Map;

import androidx.collection.ArrayMap;
import unnamed.StringSanitizer;

/**
 * Base class for any event that is to be tracked.
 */
public abstract class Event<T extends Event> implements Properties {

    private static final String KEY_EVENT = "event";
    private static final String KEY_BUSINESS_ID = "business";

    private Map<String, Object> properties = new ArrayMap<>();

    protected Event(@NonNull String eventName) {
        put(KEY_EVENT, StringSanitizer.requireNonEmpty(eventName, "name is required"));
        // Time is taken when the event object is built, in epoch milliseconds, not when it is
        // sent.
        put("eventTime", System.currentTimeMillis());
    }

    /**
     * Hook for subclasses to copy payload values from the given event; does nothing by default.
     */
    public void copyPayload(@NonNull Event source) {

    }

    /**
     * Copies the given property by trying to fetch it's value from the given event and checking whether
     * it's not null.
     *
     * @param source base event
     * @param key    the key
     * @return This object.
     */
    @SuppressWarnings("unchecked")
    protected final T copy(@NonNull Event source, @NonNull String key) {
        // Reads a top-level property. A null or absent value is skipped, so any value already
        // stored here stays.
        final Object value = source.properties.get(key);
        if (value != null) {
            put(key, value);
        }

        return (T) this;
    }

    /**
     * Copies the payload value with the given key into this object.
     *
     * @param source The source event.
     * @param key    They key of the payload value to copy.
     * @return This object.
     */
    final T copyPayload(@NonNull Event source, @NonNull String key) {
        return copyPayload(source, key, key);
    }

    /**
     * Copies the payload value with sourceKey into this object, store it in this object using targetKey as
     * key
     *
     * @param source The source event.
     * @param sourceKey    They key of the payload value to copy.
     * @param targetKey     New key to be allocated in targetPayload
     *
     * @return This object.
     */
    final T copyPayload(@NonNull Event source, @NonNull String sourceKey, @NonNull String targetKey) {
        // Calling getPayload on the source adds an empty payload to it if it had none, so copying
        // changes the source.
        final Object value = source.getPayload().getProperties().get(sourceKey);
        if (value != null) {
            putPayload(targetKey, value);
        }
        return (T) this;
    }
    public void fillFrom(SnsAppSpecifics feature) {
        AppDefinition appDefinition = feature.getAppDefinition();
        // getBusinessId only succeeds after this has stored the business id.
        put(KEY_BUSINESS_ID, appDefinition.getBusinessId());
        put("type", feature.isDebugging() ? "internal" : "release");
        // App and Device blocks are added only for events that implement LogApp or LogDevice.
        if (this instanceof LogApp) {
            App app = new App(appDefinition.getAppName(), appDefinition.getAppVersion(), appDefinition.getAppId());
            ((LogApp) this).putApp(app);
        }
        if (this instanceof LogDevice) {
            Device device = new Device(
                "android",
                "android " + Build.VERSION.RELEASE,
                Build.BRAND,
                Build.MODEL
            );
            ((LogDevice) this).putDevice(device);
        }
    }

    @NonNull
    public String getBusinessId() {
        // The cast assumes the business value was stored as a String.
        return StringSanitizer.requireNonEmpty((String) properties.get(KEY_BUSINESS_ID), "Missing businessId");
    }

    @NonNull
    public String getEventName() {
        return StringSanitizer.requireNonEmpty((String) properties.get(KEY_EVENT), "Missing event name");
    }

    @NonNull
    @Override
    public Map<String, Object> getProperties() {
        return this.properties;
    }

    @Override
    public void put(@NonNull String key, @NonNull Object value) {
        // Both key and value pass through the sanitizer before storage.
        this.properties.put(StringSanitizer.sanitize(key), StringSanitizer.sanitize(value));
    }

    protected void putPayload(@NonNull String key, @NonNull Object value) {
        getPayload().put(key, value);
    }

    @NonNull
    @Override
    public String toString() {
        return "Event{" + this.properties + "}";
    }

    private Payload getPayload() {
        // Only this method writes "payload", directly and without sanitizing, so the cast to
        // Payload holds.
        Payload payload = (Payload) properties.get("payload");
        if (payload == null) {
            payload = new Payload();
            properties.put("payload", payload);
        }
        return payload;
    }


}
