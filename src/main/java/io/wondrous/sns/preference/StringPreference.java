/*
 * Stores a nullable string under a key through TypedPreference; an absent key reads as the given
 * default, which is null unless another is passed.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringPreference extends TypedPreference<String> {

    @Nullable
    private final String mDefaultValue;

    public StringPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        this(preferences, key, null);
    }

    public StringPreference(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable String defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @Nullable
    @Override
    public String get() {
        return mPreferences.getString(mKey, mDefaultValue);
    }

    @Override
    public void set(@Nullable String value) {
        // Passing null to putString removes the key, so afterwards isSet is false and get returns
        // the default.
        commit(mPreferences.edit().putString(mKey, value));
    }
}
