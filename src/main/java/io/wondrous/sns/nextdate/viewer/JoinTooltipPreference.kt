/*
 * Remembers when the join tooltip was last shown and decides whether enough minutes have passed to
 * show it again.
 */
package io.wondrous.sns.nextdate.viewer

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.wondrous.sns.util.SnsClock

open class JoinTooltipPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, KEY) {

    companion object {
        const val KEY = "next_date_join_tooltip_last_timestamp"
    }

    open fun shouldShow(tooltipIntervalInMinutes: Int): Boolean {
        // True when nothing is stored yet. Otherwise, with a 30-minute interval, it is true once
        // 1,800,000 ms have passed.
        return !isSet || (clock.currentTime() - get() >= TimeUnit.MINUTES.toMillis(tooltipIntervalInMinutes.toLong()))
    }

    open fun updateTooltipTimestamp() {
        set(clock.currentTime())
    }
}
