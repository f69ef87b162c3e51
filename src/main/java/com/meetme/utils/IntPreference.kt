/*
 * Wraps one int entry in SharedPreferences and falls back to default when the entry is absent. inc
 * reads, adds one and writes with a blocking commit.
 */
package com.meetme.utils

import android.content.SharedPreferences
import androidx.annotation.WorkerThread

class IntPreference(
    private val prefs: SharedPreferences,
    val key: String,
    val default: Int = 0
) {

    fun get(): Int = prefs.getInt(key, default)

    fun inc(): Int {
        val inc = get() + 1
        set(inc)
        return inc
    }

    @WorkerThread
    fun set(value: Int): Boolean = prefs.edit().putInt(key, value).commit()
}
