@file:JvmName("Durations")

package sns.time

import android.content.Context
import androidx.annotation.PluralsRes
import java.util.concurrent.TimeUnit
import sns.common.ui.R

/**
 * Durations for display, in the largest units first: "2 days 3 hours" (full words) or "2d 3h"
 * (short), or only the first (largest) unit. Weeks and months (of 7 and 30 days) are used only
 * when asked for, seconds only when asked for; a duration below the smallest unit shown reads
 * "less than a minute" (or 0 seconds).
 */
private class DurationUnit(val millis: Long, @PluralsRes val short: Int, @PluralsRes val full: Int)

private val MONTH = DurationUnit(TimeUnit.DAYS.toMillis(30), R.plurals.sns_duration_months, R.plurals.sns_duration_months_full)
private val WEEK = DurationUnit(TimeUnit.DAYS.toMillis(7), R.plurals.sns_duration_weeks, R.plurals.sns_duration_weeks_full)
private val DAY = DurationUnit(TimeUnit.DAYS.toMillis(1), R.plurals.sns_duration_days, R.plurals.sns_duration_days_full)
private val HOUR = DurationUnit(TimeUnit.HOURS.toMillis(1), R.plurals.sns_duration_hours, R.plurals.sns_duration_hours_full)
private val MINUTE = DurationUnit(TimeUnit.MINUTES.toMillis(1), R.plurals.sns_duration_minutes, R.plurals.sns_duration_minutes_full)
private val SECOND = DurationUnit(TimeUnit.SECONDS.toMillis(1), R.plurals.sns_duration_seconds, R.plurals.sns_duration_seconds_full)

private fun units(useWeeksAndMonths: Boolean, includeSeconds: Boolean): List<DurationUnit> =
    listOfNotNull(
        MONTH.takeIf { useWeeksAndMonths },
        WEEK.takeIf { useWeeksAndMonths },
        DAY,
        HOUR,
        MINUTE,
        SECOND.takeIf { includeSeconds },
    )

/** The amount of each unit in the duration, largest first, leaving out the zero ones. */
private fun split(durationMs: Long, units: List<DurationUnit>): List<Pair<DurationUnit, Int>> {
    var rest = durationMs.coerceAtLeast(0)
    return units.mapNotNull { unit ->
        val amount = rest / unit.millis
        rest -= amount * unit.millis
        if (amount > 0) unit to amount.toInt() else null
    }
}

private fun Context.format(
    durationMs: Long,
    firstOnly: Boolean,
    full: Boolean,
    useWeeksAndMonths: Boolean,
    includeSeconds: Boolean,
): String {
    val parts = split(durationMs, units(useWeeksAndMonths, includeSeconds))
        .let { if (firstOnly) it.take(1) else it }
        .map { (unit, amount) -> resources.getQuantityString(if (full) unit.full else unit.short, amount, amount) }
    return when {
        parts.isNotEmpty() -> parts.reduce { joined, part -> getString(R.string.sns_duration_format, joined, part) }
        includeSeconds -> resources.getQuantityString(if (full) SECOND.full else SECOND.short, 0, 0)
        else -> getString(R.string.sns_duration_less_than_minute)
    }
}

/** All units, full words: "2 days 3 hours 5 minutes". */
@JvmOverloads
fun formatFullDuration(
    context: Context,
    durationMs: Long,
    useWeeksAndMonths: Boolean = false,
    includeSeconds: Boolean = false,
): String = context.format(durationMs, firstOnly = false, full = true, useWeeksAndMonths, includeSeconds)

/** The largest unit only, full words: "2 days". */
@JvmOverloads
fun formatFirstFullDuration(
    context: Context,
    durationMs: Long,
    useWeeksAndMonths: Boolean = false,
    includeSeconds: Boolean = false,
): String = context.format(durationMs, firstOnly = true, full = true, useWeeksAndMonths, includeSeconds)

/** The largest unit only, short: "2d". */
@JvmOverloads
fun formatFirstDuration(
    context: Context,
    durationMs: Long,
    useWeeksAndMonths: Boolean = false,
    includeSeconds: Boolean = false,
): String = context.format(durationMs, firstOnly = true, full = false, useWeeksAndMonths, includeSeconds)

/** All units, short: "1h 5m". */
@JvmOverloads
fun Context.formatShortFullDuration(
    durationMs: Long,
    useWeeksAndMonths: Boolean = false,
    includeSeconds: Boolean = false,
): String = format(durationMs, firstOnly = false, full = false, useWeeksAndMonths, includeSeconds)
