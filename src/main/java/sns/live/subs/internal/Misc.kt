package sns.live.subs.internal

import java.util.concurrent.TimeUnit

/**
 * Subscription length helpers; a month counts as thirty days.
 */
internal object Misc {

    val THIRTY_DAYS_IN_MILLIS: Long = TimeUnit.DAYS.toMillis(30)

    /** Whole months (of thirty days) in the duration, e.g. 65 days gives 2. */
    fun getNumberOfMonths(durationMs: Long): Long = durationMs / THIRTY_DAYS_IN_MILLIS
}
