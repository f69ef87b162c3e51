/*
 * Remembers when the marquee callout was last shown and tells whether more than the given interval
 * has passed since then.
 */
package io.wondrous.sns.favorite.marquee

import android.content.SharedPreferences

import io.wondrous.sns.preference.LongPreference
import io.wondrous.sns.util.SnsClock

import javax.inject.Inject

class FavoriteMarqueeCalloutPreference @Inject constructor(
    preferences: SharedPreferences,
    private val clock: SnsClock
) : LongPreference(preferences, "key_favorite_marquee_callout_last_seen") {

    /**
     * The comparison is strict: with a last-seen time of 1000 and an interval of 500, this is true
     * only after time 1500.
     */
    fun shouldShow(frequencyInMillis: Long) = get() + frequencyInMillis < clock.currentTime()

    fun shown() = set(clock.currentTime())
}
