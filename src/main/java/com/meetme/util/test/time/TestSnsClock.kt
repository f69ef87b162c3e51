package com.meetme.util.test.time

import unnamed.Clock
import java.util.concurrent.TimeUnit

/**
 * All three clocks share one manual time that starts at zero and moves only through advanceTimeBy.
 */
class TestSnsClock : Clock() {
    private var time: Long = 0
    override fun currentTime(): Long {
        return time
    }

    override fun elapsedRealtime(): Long {
        return time
    }

    override fun uptimeMillis(): Long {
        return time
    }

    fun advanceTimeBy(delayTime: Long, unit: TimeUnit) {
        time += unit.toMillis(delayTime)
    }
}
