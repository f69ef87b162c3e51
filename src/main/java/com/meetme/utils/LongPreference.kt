/*
 * Wraps one long entry in SharedPreferences. get falls back to default, and set writes with a
 * blocking commit and returns whether it succeeded.
 */
package com.meetme.utils

import android.content.SharedPreferences
import androidx.annotation.WorkerThread

class LongPreference(
    private val prefs: SharedPreferences,
    val key: String,
    val default: Long = 0
) {

    fun get(): Long = prefs.getLong(key, default)

    @WorkerThread
    fun set(value: Long): Boolean = prefs.edit().putLong(key, value).commit()
}
