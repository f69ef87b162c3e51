/*
 * Reads and writes one int under a fixed key, and reading returns defaultValue when the key is
 * absent.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SharedPrefsIntPreference extends SharedPreferenceEntry {
    public final int defaultValue;

    public SharedPrefsIntPreference(SharedPreferences preferences, String key, int defaultValue) {
        super(preferences, key);
        this.defaultValue = defaultValue;
    }

    public final void setValue(int value) {
        // apply commits to memory at once and writes to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }

    public final int getValue() {
        return preferences.getInt(key, defaultValue);
    }
}
