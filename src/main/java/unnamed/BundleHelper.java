/*
 * Null-tolerant helpers for reading typed values from Android Bundles, printing them for logs and
 * building new ones. The readers return the given fallback, or null, when the bundle itself is
 * null. New bundles come from the nested Builder, which fills one private Bundle and hands out a
 * copy on build. This lets one builder produce several bundles without later puts leaking into
 * earlier ones.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.Locale;

/**
 * Helper methods related to {@link Bundle}.
 */

public class BundleHelper {

    private BundleHelper() {
    }

    /**
     * The input is copied first, so puts on the builder never change the caller's bundle.
     */
    public static Builder builderFrom(Bundle bundle) {
        return new Builder(new Bundle(bundle));
    }

    public static Builder builder() {
        return new Builder();
    }

    static Builder builderWithCapacity(int size) {
        return new Builder(size);
    }

    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        // For a bundle holding the key "id" with Integer 5, the result is
        // "Bundle[{id{Integer}=5}]". A null value prints "(null)" as its type and "null" as its
        // value.
        StringBuilder sb = new StringBuilder("Bundle[{");
        // The array is sized from size() and filled while iterating keySet(); both describe the
        // same mapping, so every slot gets filled.
        String[] args = new String[bundle.size()];
        int i = 0;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            args[i++] = String.format(Locale.US, "%s{%s}=%s", key,
                    value == null ? "(null)" : value.getClass().getSimpleName(), String.valueOf(value));
        }
        sb.append(TextUtils.join(", ", args));
        sb.append("}]");
        return sb.toString();
    }

    public static boolean getBooleanOr(Bundle bundle, String key, boolean fallback) {
        return bundle == null ? fallback : bundle.getBoolean(key, fallback);
    }

    public static Bundle getBundleOrNull(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getBundle(key);
    }

    public static int getIntOr(Bundle bundle, String key, int fallback) {
        return bundle == null ? fallback : bundle.getInt(key, fallback);
    }

    public static int getFragmentArgumentIntOr(Fragment fragment, String key, int fallback) {
        // A null fragment and a fragment without arguments both end in the fallback.
        Bundle bundle = fragment == null ? null : fragment.getArguments();
        return getIntOr(bundle, key, fallback);
    }

    public static Serializable getSerializableOrNull(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getSerializable(key);
    }

    public static Serializable getSerializableOr(Bundle bundle, String key, Serializable fallback) {
        Serializable value = getSerializableOrNull(bundle, key);
        // Also falls back when the key is present but maps to null, not only when the bundle is
        // null.
        return value != null ? value : fallback;
    }

    public static String getStringOrNull(Bundle bundle, String key) {
        return getStringOr(bundle, key, null);
    }

    public static String getStringOr(Bundle bundle, String key, String fallback) {
        // Bundle.getString returns the fallback both when the key is missing and when it maps to
        // null.
        return bundle == null ? fallback : bundle.getString(key, fallback);
    }

    public static Bundle createIntBundle(String key, int value) {
        // Capacity 1 matches the single entry these create* helpers put.
        return builderWithCapacity(1).putInt(key, value).build();
    }

    public static Bundle createStringBundle(String key, String value) {
        return builderWithCapacity(1).putString(key, value).build();
    }

    public static Bundle createBooleanBundle(String key, boolean value) {
        return builderWithCapacity(1).putBoolean(key, value).build();
    }

    /**
     * Each put returns this builder so calls can be chained, and all puts write into the one
     * bundle held here.
     */
    public static class Builder {

        private final Bundle bundle;

        public Builder() {
            this(new Bundle());
        }

        Builder(int size) {
            this(new Bundle(size));
        }

        Builder(Bundle bundle) {
            this.bundle = bundle;
        }

        /**
         * Returns a fresh copy on each call, so the builder can keep being filled after build
         * without changing bundles it already returned.
         */
        public Bundle build() {
            return new Bundle(bundle);
        }

        public Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable parcelable) {
            bundle.putParcelable(key, parcelable);
            return this;
        }

        public Builder putSerializable(String key, Serializable serializable) {
            bundle.putSerializable(key, serializable);
            return this;
        }

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }
    }
}
