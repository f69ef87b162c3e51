/*
 * Stores when the pledge timer started and tells whether the first showing is due.
 */
package com.selvetor.safety

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import io.wondrous.sns.util.SnsClock
import javax.inject.Inject

class SafetyPledgeStartTimePreference @Inject constructor(
    preferences: SharedPreferences,
    private val seenPreference: SafetyPledgeSeenPreference,
    private val clock: SnsClock
) : LongPreference(preferences, "safety_pledge_start_timestamp") {

    /**
     * Keeps the first recorded time, so repeated calls do not move the start forward.
     */
    fun initializeIfNeeded() {
        if (!isSet()) {
            set(clock.currentTime())
        }
    }

    /**
     * True only before any showing; for example, started at 0 with a frequency of 100 gives true
     * from 100 until shown() runs.
     */
    fun shouldShow(frequencyInMillis: Long): Boolean {
        return isSet() && !seenPreference.isSet() && clock.currentTime() - get() >= frequencyInMillis
    }
}
