package com.meetme.util.android;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * Null-safe reads from a {@link Bundle} and a small builder for argument bundles. A null bundle
 * reads like an empty one: every getter returns null or its default.
 */
public final class Bundles {

    private Bundles() {
    }

    /**
     * A new builder over an empty bundle.
     */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * A bundle holding one string value under the given key.
     */
    @NonNull
    public static Bundle of(@NonNull String key, @Nullable String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * The raw value under the key, or null when the bundle or the key is missing.
     */
    @Nullable
    public static Object get(@Nullable Bundle bundle, @NonNull String key) {
        return bundle == null ? null : bundle.get(key);
    }

    @Nullable
    public static String getString(@Nullable Bundle bundle, @NonNull String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    public static boolean getBoolean(@Nullable Bundle bundle, @NonNull String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    @Nullable
    public static <T extends Parcelable> T getParcelable(@Nullable Bundle bundle, @NonNull String key) {
        return bundle == null ? null : bundle.<T>getParcelable(key);
    }

    /**
     * The enum stored with putSerializable under the key, or the default when there is none or it
     * is of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Enum<T>> T getEnum(@Nullable Bundle bundle, @NonNull String key, T defaultValue) {
        Serializable value = bundle == null ? null : bundle.getSerializable(key);
        if (!(value instanceof Enum)) {
            return defaultValue;
        }
        if (defaultValue != null && !defaultValue.getDeclaringClass().isInstance(value)) {
            return defaultValue;
        }
        return (T) value;
    }

    /**
     * Collects values and hands them out as a bundle with {@link #build()}.
     */
    public static final class Builder {
        private final Bundle bundle = new Bundle();

        Builder() {
        }

        @NonNull
        public Builder put(@NonNull String key, @Nullable String value) {
            bundle.putString(key, value);
            return this;
        }

        @NonNull
        public Builder put(@NonNull String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        @NonNull
        public Builder put(@NonNull String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        @NonNull
        public Builder put(@NonNull String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        @NonNull
        public Builder put(@NonNull String key, @Nullable Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }

        @NonNull
        public Builder put(@NonNull String key, @Nullable Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        @NonNull
        public Bundle build() {
            return new Bundle(bundle);
        }
    }
}
