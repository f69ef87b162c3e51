/*
 * Ties one key to a SharedPreferences instance. clear removes that key through apply, which
 * updates memory at once and writes to disk asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

public abstract class SharedPreferenceEntry {

    public final SharedPreferences preferences;
    public final String key;

    public SharedPreferenceEntry(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public final void clear() {
        preferences.edit().remove(key).apply();
    }
}
