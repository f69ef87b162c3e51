/*
 * Fake clock for tests: all three time sources return one shared counter, which starts at zero and
 * moves only when advanceTimeBy adds milliseconds.
 */
package com.meetme.util.test.time

import io.wondrous.sns.util.SnsClock
import java.util.concurrent.TimeUnit

class TestSnsClock : SnsClock() {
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
