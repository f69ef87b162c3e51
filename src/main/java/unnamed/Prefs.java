/*
 * Reads and writes single values in the app's private SharedPreferences files. Each call looks its
 * file up by name through the app context, then either reads one key or commits one edit with
 * apply(). The two-argument boolean forms only pass DEFAULT_FILE on, so they share their values
 * with the three-argument forms given that name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's named preference files. The two-argument forms use the app's general
 * file. Writes are applied asynchronously.
 */
public final class Prefs {

    /** The file of the two-argument forms. */
    static final String DEFAULT_FILE = "app_prefs";

    private Prefs() {
    }

    /**
     * Looked up on every call rather than held in a field; MODE_PRIVATE limits the file to this
     * app.
     */
    private static SharedPreferences file(String name) {
        return AppContextHolder.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        return file(file).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        // apply() makes the new value visible to reads in this process at once, before it reaches
        // disk.
        file(file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(DEFAULT_FILE, key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(DEFAULT_FILE, key, value);
    }

    public static int getInt(String file, String key, int defaultValue) {
        // If the key holds a value of another type, the platform's getInt throws
        // ClassCastException rather than returning the default.
        return file(file).getInt(key, defaultValue);
    }

    public static void putInt(String file, String key, int value) {
        file(file).edit().putInt(key, value).apply();
    }

    public static String getString(String file, String key, String defaultValue) {
        return file(file).getString(key, defaultValue);
    }

    public static void putString(String file, String key, String value) {
        // A null value removes the key, because the platform's editor treats a null string that
        // way.
        file(file).edit().putString(key, value).apply();
    }

    public static void remove(String file, String key) {
        file(file).edit().remove(key).apply();
    }
}
