/*
 * Turns a remaining duration in milliseconds into a countdown label: a plural day count when at
 * least one day is left, else hh:mm:ss or mm:ss, else an uppercased ended string.
 */
package io.wondrous.sns.broadcast.contest.formatter

import android.content.Context
import android.text.format.DateUtils

import java.util.Locale
import java.util.concurrent.TimeUnit

import sns.common.ui.R

class ContestRemainingTimeFormatter(private val context: Context) {

    /**
     *
     * @formatter:off
     * days > 0 -> D dys
     *
     * hours > 0 -> 0H:mm:ss
     * day | hour = 0 -> mm:ss
     * day | hour | minute | seconds = 0 -> ENDED
     */
    fun format(timeMs: Long): CharSequence {
        TimeUnit.MILLISECONDS.run {
            var remainingMs = timeMs
            toDays(remainingMs).takeIf { it > 0 }?.let { days ->
                DateUtils.formatElapsedTime(days)
                return context.resources.getQuantityString(R.plurals.sns_duration_days_full, days.toInt(), days.toInt())
            }
            // The modulo keeps only the part below the next larger unit. Example: 3,725,000 ms
            // gives hours 1, minutes 2, seconds 5, shown as "01:02:05".
            val hours = toHours(remainingMs) % TimeUnit.DAYS.toHours(1)
            val minutes = toMinutes(remainingMs) % TimeUnit.HOURS.toMinutes(1)
            val seconds = toSeconds(remainingMs) % TimeUnit.MINUTES.toSeconds(1)

            return when {
                hours > 0 -> String.format("%02d:%02d:%02d", hours, minutes, seconds)
                // Under one second, zero, or any negative input leaves every field at zero or
                // below, so the else branch returns the ended text.
                seconds > 0 || minutes > 0 -> String.format("%02d:%02d", minutes, seconds)
                else -> context.resources.getString(R.string.sns_common_ended).uppercase(Locale.getDefault())
            }
        }
    }
}
