package io.wondrous.sns.util

import android.os.SystemClock
import java.util.Calendar
import javax.inject.Inject

/**
 * The device clock. Open, so tests can substitute their own time.
 */
open class SnsClock @Inject constructor() {

    /** Wall-clock time in epoch milliseconds. */
    open fun currentTime(): Long = System.currentTimeMillis()

    /** Milliseconds since boot, including deep sleep. */
    open fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /** Milliseconds since boot, not counting deep sleep. */
    open fun uptimeMillis(): Long = SystemClock.uptimeMillis()

    /** A calendar set to [currentTime], in the default time zone. */
    fun calendar(): Calendar = Calendar.getInstance().apply { timeInMillis = currentTime() }
}
