/*
 * Saves when the rewards tooltip was last shown and decides whether it may appear again. The
 * stored long is -1 once disabled, 0 when no time has been saved, and otherwise the clock time
 * from the last save.
 */
package io.wondrous.sns.rewards

import android.content.SharedPreferences

import io.wondrous.sns.preference.LongPreference

import io.wondrous.sns.util.SnsClock

class RewardMenuTooltipPreference(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "rewards_tooltip_shown_timestamp") {

    /**
     * Worked case: saved at 1000 and read at 5000 with a limit of 3000 gives an elapsed 4000,
     * which is not below 3000, so the result is false.
     */
    fun shouldShowToolTip(data: TooltipData): Boolean = (get() != -1L
            && data.shouldShow
            && (get() == 0L || clock.currentTime() - get() < data.hardDismissMilliseconds))

    fun save() {
        set(clock.currentTime())
    }

    fun disable() {
        set(-1L)
    }
}
