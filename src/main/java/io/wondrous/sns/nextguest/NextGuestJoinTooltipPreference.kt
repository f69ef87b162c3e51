package io.wondrous.sns.nextguest

import android.content.SharedPreferences
import io.wondrous.sns.preference.LongPreference
import io.wondrous.sns.util.SnsClock
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * App preference class that stores the timestamp of the last time a user was shown the Join
 * Next Guest tooltip over the Join button. The purpose of this is to be able to track if a given
 * interval of time has passed before showing the tooltip again.
 */
open class NextGuestJoinTooltipPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, KEY) {
    companion object {
        const val KEY = "next_guest_join_tooltip_last_timestamp"
    }

    open fun shouldShow(tooltipIntervalInMinutes: Int): Boolean {
        // An unset timestamp always shows the tooltip. Otherwise the full interval must pass. With
        // 60 minutes and a last showing 59 minutes ago, the 3,540,000 ms gap is under 3,600,000
        // ms, so the tooltip stays hidden.
        return !isSet() || clock.currentTime() - this.get() >= TimeUnit.MINUTES.toMillis(
            tooltipIntervalInMinutes.toLong())
    }

    open fun updateTooltipTimestamp() {
        set(clock.currentTime())
    }
}
