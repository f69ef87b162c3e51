/*
 * Reads, writes and observes one String entry of a SharedPreferences under a fixed key. An unset
 * key reads as an empty string. asObservable emits a snapshot first, then emits again after each
 * reported change to that key, and unregisters its listener on disposal.
 */
package com.lantabex.ads.utils.preferences

import android.content.SharedPreferences
import io.reactivex.Observable

class StringPreference(
    private val key: String,
    private val sharedPreferences: SharedPreferences,

    ) {
    val value: String
        get() = sharedPreferences.getString(key, "")!!

    fun asObservable(): Observable<String> = Observable.create<String> { emitter ->
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { preferences, s ->
                if (key == s) {
                    // Re-reads through value, so removing the key emits an empty string.
                    emitter.onNext(value)
                }
            }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.startWith(value)

    fun save(value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

}
