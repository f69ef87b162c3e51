package io.wondrous.sns.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Calendar-day helpers, in the default time zone unless said otherwise.
 */
object DateUtils {

    /**
     * ISO 8601 time in UTC to the second, e.g. 2021-03-04T05:06:07Z.
     */
    @JvmField
    val UTC_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    @JvmStatic
    fun isToday(date: Date): Boolean = isToday(calendarOf(date))

    @JvmStatic
    fun isToday(calendar: Calendar): Boolean = isSameDay(calendar, Calendar.getInstance())

    /**
     * True when [day] falls on the calendar day before [nextDay].
     */
    @JvmStatic
    fun isPreviousDay(day: Date, nextDay: Date): Boolean = isPreviousDay(calendarOf(day), calendarOf(nextDay))

    @JvmStatic
    fun isPreviousDay(day: Calendar, nextDay: Calendar): Boolean {
        val dayAfter = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
        return isSameDay(dayAfter, nextDay)
    }

    /**
     * Whole days from [to] until [from]: positive when [from] is later, e.g. 36 hours gives 1.
     */
    @JvmStatic
    fun getDaysDifference(from: Date, to: Date): Int =
        TimeUnit.MILLISECONDS.toDays(from.time - to.time).toInt()

    /**
     * Full years from [date] until now, e.g. the age for a birth date.
     */
    @JvmStatic
    fun getYearsFromNow(date: Date): Int {
        val then = calendarOf(date)
        val now = Calendar.getInstance()
        var years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR)
        val beforeAnniversary = now.get(Calendar.MONTH) < then.get(Calendar.MONTH) ||
            now.get(Calendar.MONTH) == then.get(Calendar.MONTH) &&
            now.get(Calendar.DAY_OF_MONTH) < then.get(Calendar.DAY_OF_MONTH)
        if (beforeAnniversary) {
            years--
        }
        return years
    }

    /**
     * Days after the calendar's day until the month ends: 0 on its last day.
     */
    @JvmStatic
    fun getDaysLeftInMonth(calendar: Calendar): Int =
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)

    /**
     * Midnight of the first day of the month after the calendar's, in epoch milliseconds.
     */
    @JvmStatic
    fun getNextMonthStartInMillis(calendar: Calendar): Long = (calendar.clone() as Calendar).apply {
        add(Calendar.MONTH, 1)
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    private fun isSameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.ERA) == b.get(Calendar.ERA) &&
            a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
