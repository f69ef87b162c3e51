/*
 * Keeps an unordered set of strings under one key and copies it on both read and write, so callers
 * and the stored instance never share a set.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StringSetPreference extends TypedPreference<Set<String>> {

    public StringSetPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        super(preferences, key);
    }

    /**
     * A copy: the set that SharedPreferences returns must not be modified.
     */
    @NonNull
    @Override
    public Set<String> get() {
        return new HashSet<>(mPreferences.getStringSet(mKey, Collections.emptySet()));
    }

    @Override
    public void set(@NonNull Set<String> value) {
        // Copying detaches the stored set from the caller's, which the caller may go on changing.
        commit(mPreferences.edit().putStringSet(mKey, new HashSet<>(value)));
    }

    public void add(@NonNull String value) {
        Set<String> values = get();
        // Writes only when add changed the set, so adding a value already present triggers no
        // write and no change listener.
        if (values.add(value)) {
            set(values);
        }
    }
}
