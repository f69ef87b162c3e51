/*
 * Formats a millisecond duration as a localized plural string in its largest whole unit only.
 */
package io.wondrous.sns.consumables.formatter

import android.content.Context
import sns.common.ui.R
import java.util.concurrent.TimeUnit

object SpotlightTimeFormatter {

    fun format(context: Context, time: Long): CharSequence {
        val hours = TimeUnit.MILLISECONDS.toHours(time)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(time)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(time)
        // Units are totals, not remainders: 5,400,000 ms gives 1 hour and 90 minutes, so only the
        // hour shows.
        return when {
            hours > 0L -> context.resources.getQuantityString(R.plurals.sns_duration_hours, hours.toInt(), hours)
            minutes > 0L -> context.resources.getQuantityString(R.plurals.sns_duration_minutes, minutes.toInt(), minutes)
            else -> context.resources.getQuantityString(R.plurals.sns_duration_seconds, seconds.toInt(), seconds)
        }
    }
}
