/*
 * Stores when the pledge was last shown and tells whether the repeat interval has passed since
 * then.
 */
package com.selvetor.safety

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import io.wondrous.sns.util.SnsClock
import javax.inject.Inject

class SafetyPledgeSeenPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "safety_pledge_shown_timestamp") {

    /**
     * False until shown() has run once; for example, shown at 1,000 with a frequency of 500 gives
     * true from 1,500 onward.
     */
    fun shouldShow(frequencyInMillis: Long): Boolean {
        return isSet() && clock.currentTime() - get() >= frequencyInMillis
    }

    fun shown() {
        this.set(clock.currentTime())
    }
}
