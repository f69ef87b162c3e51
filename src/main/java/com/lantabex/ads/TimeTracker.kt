package com.lantabex.ads

import android.os.SystemClock

/**
 * Adds up the time spent between track() and stopTracking() calls, on the elapsed-realtime clock.
 * Calling track() while tracking, or stopTracking() while not, changes nothing.
 */
class TimeTracker(private val clock: () -> Long = SystemClock::elapsedRealtime) {
    private var startedAt: Long? = null
    private var completedTime = 0L

    fun track() {
        if (startedAt == null) {
            startedAt = clock()
        }
    }

    fun stopTracking() {
        startedAt?.let { completedTime += clock() - it }
        startedAt = null
    }

    fun isActivelyTracking(): Boolean = startedAt != null

    /** Milliseconds since the current interval started; 0 while not tracking. */
    fun activeElapsedTime(): Long = startedAt?.let { clock() - it } ?: 0L

    /** Milliseconds of all finished intervals plus the current one. */
    fun totalElapsedTimeTracked(): Long = completedTime + activeElapsedTime()
}
