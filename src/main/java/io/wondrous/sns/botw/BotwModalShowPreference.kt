/*
 * Stores when each streamer's modal was last shown, as a Gson-serialized map from streamer id to
 * the time it was shown, so the modal appears at most once per week for each streamer. shouldShow
 * compares the stored time with the week boundary, and shown prunes old entries before recording
 * the current time.
 */
package io.wondrous.sns.botw

import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.preference.GsonPreference

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import io.wondrous.sns.util.SnsClock

class BotwModalShowPreference @Inject constructor(
    preferences: SharedPreferences,
    private val snsClock: SnsClock
) : GsonPreference<Map<String, Long>>(
    preferences,
    "key_botw_modal_last_seen",
    emptyMap(),
    object : TypeToken<Map<String, Long>>() {}
) {

    // Week boundary: the end of the first day of the current week, in EST
    private val calendar = Calendar.getInstance(TimeZone.getTimeZone("EST"))

    fun shouldShow(@TmgUserId streamerId: String): Boolean {
        // Mutates the shared calendar field on every call, starting from the clock's current time.
        calendar.timeInMillis = snsClock.currentTime()
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 59
        calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
        val sunday = calendar.timeInMillis

        // A streamer with no entry defaults to 0 and is shown. A streamer recorded after the
        // boundary stays hidden until a later boundary passes that time.
        return sunday >= (get()[streamerId] ?: 0L)
    }

    fun shown(@TmgUserId streamerId: String) {
        // 1. Prune data structure
        val sevenDaysAgo = snsClock.currentTime() - TimeUnit.DAYS.toMillis(7)
        // Entries at or older than seven days are dropped so the map does not grow without bound.
        // For example, with now at day 10, a time at day 3 is removed.
        val prunedMap = get().filterValues { it > sevenDaysAgo }

        // 2. Add the current streamer
        set(prunedMap + (streamerId to snsClock.currentTime()))
    }
}
