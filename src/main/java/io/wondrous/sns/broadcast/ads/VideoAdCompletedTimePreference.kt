/*
 * Stores when a live video ad last completed, using the injected clock. It reports the time
 * elapsed since then and the time left in an interval, and both return 0 when no time is stored.
 */
package io.wondrous.sns.broadcast.ads

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock

class VideoAdCompletedTimePreference @Inject constructor(prefs: SharedPreferences,
                                                         private val clock: SnsClock)
    : LongPreference(prefs, "last_live_video_ad_completion"){

    fun setCompletedTime() {
        set(clock.currentTime())
    }

    fun lastCompletedTime() : Long {
        return if(isSet) {
            clock.currentTime() - get()
        }
        else {
            0
        }
    }

    fun timeLeftIntervalInMillis(intervalInMillis: Long): Long {
        // Example: with an interval of 60000 and a completion 20000 ago, this gives 40000; once
        // the elapsed time passes the interval, the result is clamped to 0.
        val timeLeftMillis = intervalInMillis - (clock.currentTime() - get())
        return if(isSet && timeLeftMillis > 0) {
            timeLeftMillis
        }
        else {
            0
        }
    }

    private fun clearPreference() {
        delete()
    }
}
