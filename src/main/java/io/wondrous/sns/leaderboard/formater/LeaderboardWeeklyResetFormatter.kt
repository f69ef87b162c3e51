package io.wondrous.sns.leaderboard.formater

import android.content.Context
import com.meetme.util.time.DayOfWeek
import java.text.DateFormatSymbols
import java.util.Calendar
import sns.core.R

/**
 * Text of the weekly leaderboard's reset announcement: the day the leaderboard resets, by its
 * name in the user's language.
 */
class LeaderboardWeeklyResetFormatter(private val context: Context) {

    fun format(dayOfWeek: DayOfWeek): String {
        val dayName = DateFormatSymbols.getInstance().weekdays[dayOfWeek.toCalendarDay()]
        return context.getString(R.string.sns_leaderboard_weekly_reset_announcement, dayName)
    }

    private fun DayOfWeek.toCalendarDay(): Int = when (this) {
        DayOfWeek.MONDAY -> Calendar.MONDAY
        DayOfWeek.TUESDAY -> Calendar.TUESDAY
        DayOfWeek.WEDNESDAY -> Calendar.WEDNESDAY
        DayOfWeek.THURSDAY -> Calendar.THURSDAY
        DayOfWeek.FRIDAY -> Calendar.FRIDAY
        DayOfWeek.SATURDAY -> Calendar.SATURDAY
        DayOfWeek.SUNDAY -> Calendar.SUNDAY
    }
}
