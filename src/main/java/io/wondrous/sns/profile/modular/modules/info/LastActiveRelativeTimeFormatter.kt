/*
 * Picks a coarse "last active" label by comparing a timestamp with the current time.
 */
package io.wondrous.sns.profile.modular.modules.info

import android.content.Context
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.util.DateUtils
import java.util.Calendar
import java.util.Date

class LastActiveRelativeTimeFormatter {

    /**
     * Branches are checked in order, so today and yesterday win over the numeric day buckets.
     */
    fun format(context: Context, lastSeenMs: Long): String {
        val date = Date(lastSeenMs)
        val currentDate = Calendar.getInstance().time
        val day = DateUtils.getDaysDifference(currentDate, date)

        return when {
            // A negative day difference is shown as today.
            day < 0 -> context.getString(R.string.sns_profile_active_today)
            DateUtils.isToday(date) -> context.getString(R.string.sns_profile_active_today)
            DateUtils.isPreviousDay(date, currentDate) -> context.getString(R.string.sns_profile_active_yesterday)
            // A timestamp five days back that is neither today nor yesterday gives "this week".
            // Day 30 still counts as "this month", and day 31 gives "over a month ago".
            day <= 7 -> context.getString(R.string.sns_profile_active_this_week)
            day <= 30 -> context.getString(R.string.sns_profile_active_this_month)
            else -> context.getString(R.string.sns_profile_active_over_month_ago)
        }
    }

}
