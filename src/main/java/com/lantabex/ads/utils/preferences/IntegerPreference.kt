/*
 * Reads, writes and observes one Int entry of a SharedPreferences under a fixed key, using
 * defaultValue when the key is unset. asObservable first emits a snapshot and then the re-read
 * value after each reported change to that key, and it detaches its listener on disposal.
 */
package com.lantabex.ads.utils.preferences

import android.content.SharedPreferences
import io.reactivex.Observable

class IntegerPreference(
    private val key: String,
    private val sharedPreferences: SharedPreferences,
    private val defaultValue: Int = 0

) {
    val value: Int
        get() = sharedPreferences.getInt(key, defaultValue)

    fun asObservable(): Observable<Int> =
        Observable.create<Int> { emitter ->
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { preferences, s ->
                    if (key == s) {
                        // Re-reads through value, so a removed key emits defaultValue.
                        emitter.onNext(value)
                    }
                }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            emitter.setCancellable {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }.startWith(value)

    fun save(value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

}
