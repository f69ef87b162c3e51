/*
 * Reads and writes single values in one private preferences file named after the package with
 * "_preferences", opened anew on each call through getPrefs. Each setter opens an editor, stores
 * one key and applies it, so each call is its own commit. The aliases and the operator pair only
 * forward to these, so every path ends in the same file.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Values the app keeps across launches in its default shared preferences: flags such as "seen"
 * markers, timestamps and small strings. Writes are applied asynchronously.
 */
object ConfigValues {

    /**
     * MODE_PRIVATE limits the file to this app; the name is the package name plus "_preferences",
     * so a package "a.b" uses "a.b_preferences".
     */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = getPrefs(context)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        getPrefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun setBoolean(context: Context, key: String, value: Boolean) {
        // apply updates the in-memory values at once, so a getBoolean right after this call
        // already returns the new value even before the disk write ends.
        getPrefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) = setBoolean(context, key, value)

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long =
        getPrefs(context).getLong(key, defaultValue)

    @JvmStatic
    fun setLong(context: Context, key: String, value: Long) {
        getPrefs(context).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = setLong(context, key, value)

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String?): String? =
        getPrefs(context).getString(key, defaultValue)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // A null value clears the key, the same as remove, so a later getString returns the
        // caller's default.
        getPrefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        getPrefs(context).edit().remove(key).apply()
    }

    operator fun get(context: Context, key: String, defaultValue: String?): String? =
        getString(context, key, defaultValue)

    operator fun set(context: Context, key: String, value: String?) = putString(context, key, value)
}
