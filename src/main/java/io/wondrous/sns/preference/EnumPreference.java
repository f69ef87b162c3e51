package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * An enum constant stored by its name.
 */
public class EnumPreference<E extends Enum<E>> extends TypedPreference<E> {

    @NonNull
    private final E mDefaultValue;

    public EnumPreference(@NonNull SharedPreferences preferences, @NonNull String key, @NonNull E defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    /**
     * The default value when nothing, or a name the enum no longer has, is stored.
     */
    @NonNull
    @Override
    public E get() {
        String name = mPreferences.getString(mKey, null);
        if (name == null) {
            return mDefaultValue;
        }
        try {
            return Enum.valueOf(mDefaultValue.getDeclaringClass(), name);
        } catch (IllegalArgumentException e) {
            return mDefaultValue;
        }
    }

    @Override
    public void set(@NonNull E value) {
        commit(mPreferences.edit().putString(mKey, value.name()));
    }
}
