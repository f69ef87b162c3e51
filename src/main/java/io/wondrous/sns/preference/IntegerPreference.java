/*
 * Stores one int under a key through TypedPreference; an absent key reads as the given default,
 * which is 0 unless another is passed.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class IntegerPreference extends TypedPreference<Integer> {

    private final int mDefaultValue;

    public IntegerPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        this(preferences, key, 0);
    }

    public IntegerPreference(@NonNull SharedPreferences preferences, @NonNull String key, int defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @NonNull
    @Override
    public Integer get() {
        // getInt falls back to the default only when the key is missing, not when the stored value
        // has another type.
        return mPreferences.getInt(mKey, mDefaultValue);
    }

    @Override
    public void set(@NonNull Integer value) {
        commit(mPreferences.edit().putInt(mKey, value));
    }
}
