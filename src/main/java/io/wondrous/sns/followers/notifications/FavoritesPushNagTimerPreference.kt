package io.wondrous.sns.followers.notifications

import android.content.SharedPreferences

import io.wondrous.sns.preference.LongPreference

import kotlin.math.abs

import io.wondrous.sns.util.SnsClock

/**
 * Stores one signed deadline in epoch ms: its magnitude is when the state flips, positive means
 * showing and negative means hidden.
 */
open class FavoritesPushNagTimerPreference(
        preferences: SharedPreferences,
        private val snsClock: SnsClock,
        userId: String,
        preferenceName: String
) : LongPreference(preferences, "${preferenceName}_$userId") {

    private fun set(offset: Long, displayToggle: Boolean) {
        // Example: now 1000, offset 500, hidden gives -1500.
        val sign = if (displayToggle) 1 else -1
        set((snsClock.currentTime() + offset) * sign)
    }

    fun hide(hiddenDaysInMillis: Long) {
        // A non-positive duration leaves the stored timer untouched.
        if (hiddenDaysInMillis > 0) {
            set(hiddenDaysInMillis, false)
        }
    }

    fun shouldShow(displayDaysInMillis: Long, hiddenDaysInMillis: Long): Boolean {
        // Either duration being non-positive switches the card off and clears the timer, so the
        // next valid call starts a fresh display period.
        if (displayDaysInMillis <= 0 || hiddenDaysInMillis <= 0) {
            delete()
            return false
        } else if (!isSet) {
            set(displayDaysInMillis, true)
            return true
        } else {
            // A deadline equal to the current time counts as expired and flips the state.
            val nagTimer = get()
            // If the existing nag timer has a positive value, we were showing the banner the last time we checked.
            // Otherwise we were hiding it.
            val wasShowingNagCard = nagTimer > 0
            // Check if the timer has expired, otherwise display what we had
            return if (abs(nagTimer) - snsClock.currentTime() > 0) wasShowingNagCard
            else {
                // Time has passed, update to say the opposite of what we were doing before
                set(if (wasShowingNagCard) hiddenDaysInMillis else displayDaysInMillis, !wasShowingNagCard)
                // Return the new state: show if we were hiding, hide if we were showing.
                !wasShowingNagCard
            }
        }
    }
}
