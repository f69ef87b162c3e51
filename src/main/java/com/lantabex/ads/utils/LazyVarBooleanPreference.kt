/*
 * Backs a nullable Boolean property with one SharedPreferences key. The first get reads the key,
 * or uses default if the key is absent, and caches the result. A set updates the cache and then
 * either writes the key or removes it through the shared editor, so null means unset.
 */
package com.lantabex.ads.utils

import android.content.SharedPreferences
import com.lantabex.ads.AdsLogging
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LazyVarBooleanPreference(
    val preferences: SharedPreferences,
    val preferencesEditor: SharedPreferences.Editor,
    val default: Boolean?,
    val preferenceKey: String
) : ReadWriteProperty<Any, Boolean?> {
    private var initialized = false
    private var value: Boolean? = null
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
        if (!initialized) {
            initialized = true
            value = if (preferences.contains(preferenceKey)) {
                // The false fallback is never used, because contains was checked first.
                preferences.getBoolean(preferenceKey, false)
            } else {
                default
            }
        }
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
        // Once a value has been set, a later get returns it, even null, instead of re-reading the
        // preferences or using default.
        initialized = true
        this.value = value

        AdsLogging.logd("setting shared preference $preferenceKey to $value.")
        if (value == null) {
            preferencesEditor
                .remove(preferenceKey)
        } else {
            preferencesEditor
                .putBoolean(preferenceKey, value)
        }
        preferencesEditor
            .apply()
    }
}
