/*
 * Stores one long under a key through TypedPreference; an absent key reads as the given default,
 * which is 0L unless another is passed.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class LongPreference extends TypedPreference<Long> {

    private final long mDefaultValue;

    public LongPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        this(preferences, key, 0L);
    }

    public LongPreference(@NonNull SharedPreferences preferences, @NonNull String key, long defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @NonNull
    @Override
    public Long get() {
        // getLong falls back to the default only when the key is missing, not when the stored
        // value has another type.
        return mPreferences.getLong(mKey, mDefaultValue);
    }

    @Override
    public void set(@NonNull Long value) {
        commit(mPreferences.edit().putLong(mKey, value));
    }
}
