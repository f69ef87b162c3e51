package sns.match.boost.data

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The user's current or latest boost: while [startTime] <= now < [endTime] the user's profile
 * is shown first to the other players of the match game.
 */
data class BoostStatus(
    /** The id of the boost; dismissing its stats card refers to it. */
    val boostSessionId: String,
    val startTime: Date,
    val endTime: Date,
) {

    /** The boost's whole length in milliseconds. */
    val durationMillis: Long
        get() = (endTime.time - startTime.time).coerceAtLeast(0)

    /** Whether the boost runs at [nowMillis] (epoch milliseconds). */
    fun isActive(nowMillis: Long): Boolean = nowMillis >= startTime.time && nowMillis < endTime.time

    /** The milliseconds left at [nowMillis]; 0 once the boost ended. */
    fun remainingMillis(nowMillis: Long): Long = (endTime.time - nowMillis).coerceAtLeast(0)

    /** The share of the boost elapsed at [nowMillis], from 0 to 1. */
    fun progress(nowMillis: Long): Float {
        val duration = durationMillis
        if (duration == 0L) return 1f
        return ((nowMillis - startTime.time).toFloat() / duration).coerceIn(0f, 1f)
    }

    /** The whole minutes left at [nowMillis], rounded up. */
    fun remainingMinutes(nowMillis: Long): Long {
        val remaining = remainingMillis(nowMillis)
        return (remaining + TimeUnit.MINUTES.toMillis(1) - 1) / TimeUnit.MINUTES.toMillis(1)
    }
}
