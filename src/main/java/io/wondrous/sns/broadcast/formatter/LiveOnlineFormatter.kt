/*
 * Turns a broadcaster's most recent broadcast into a relative "last live" label. A broadcast from
 * today shows minutes or hours ago, and one from the previous day shows minutes ago or yesterday.
 * An older broadcast shows days ago while the gap is under a week. The result is null for a
 * missing broadcast, a still-active one, or one seven or more days old.
 */
package io.wondrous.sns.broadcast.formatter

import android.content.Context
import io.wondrous.sns.data.model.SnsMostRecentBroadcast
import io.wondrous.sns.util.DateUtils
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import sns.core.R

class LiveOnlineFormatter {

    fun format(context: Context, latestBroadcast: SnsMostRecentBroadcast?): String? {

        if (latestBroadcast != null && !latestBroadcast.isActive) {
            // updatedAt is passed to Date, so it is read as epoch milliseconds.
            val updatedAt = Date(latestBroadcast.updatedAt)
            val currentCalendar = Calendar.getInstance()
            val currentTime = currentCalendar.time
            val differenceInMillis = currentTime.time - updatedAt.time

            if (DateUtils.isToday(updatedAt)) {
                // 3600000 ms is one hour. For example, a 45-minute gap gives 45 minutes, and a 3 h
                // 50 min gap gives 3 hours because toHours truncates.
                return if (differenceInMillis < 3600000L) {
                    context.getString(
                        R.string.sns_streamer_profile_minutes_ago,
                        TimeUnit.MILLISECONDS.toMinutes(differenceInMillis)
                    )
                } else {
                    context.getString(
                        R.string.sns_streamer_profile_hours_ago,
                        TimeUnit.MILLISECONDS.toHours(differenceInMillis)
                    )
                }
            } else if (DateUtils.isPreviousDay(updatedAt, currentTime)) {
                // Shortly after midnight the gap from yesterday can be under an hour, so minutes
                // are shown instead of "yesterday".
                return if (differenceInMillis < 3600000L) {
                    context.getString(
                        R.string.sns_streamer_profile_minutes_ago,
                        TimeUnit.MILLISECONDS.toMinutes(differenceInMillis)
                    )
                } else {
                    context.getString(R.string.sns_streamer_profile_yesterday)
                }
            } else {
                // Broadcasts older than yesterday fall through to the final null when they are
                // seven or more days apart.
                val daysDifference = DateUtils.getDaysDifference(currentTime, updatedAt)
                if (daysDifference < 7) {
                    return context.getString(
                        R.string.sns_streamer_profile_days_ago,
                        daysDifference
                    )
                }
            }
        }

        return null
    }
}
