/*
 * Reads and writes one boolean under a key through the TypedPreference base, falling back to a
 * fixed default when the key is absent; every write goes through the base class's commit.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class BooleanPreference extends TypedPreference<Boolean> {

    private final boolean mDefaultValue;

    public BooleanPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        // Without an explicit default, a key that was never stored reads as false.
        this(preferences, key, false);
    }

    public BooleanPreference(@NonNull SharedPreferences preferences, @NonNull String key, boolean defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @NonNull
    @Override
    public Boolean get() {
        // getBoolean returns mDefaultValue only when the key is missing; the result is boxed to
        // fit the generic Boolean return type.
        return mPreferences.getBoolean(mKey, mDefaultValue);
    }

    @Override
    public void set(@NonNull Boolean value) {
        commit(mPreferences.edit().putBoolean(mKey, value));
    }

    /**
     * Stores the opposite of the current value and returns it.
     */
    public boolean flip() {
        boolean value = !get();
        set(value);
        return value;
    }
}
