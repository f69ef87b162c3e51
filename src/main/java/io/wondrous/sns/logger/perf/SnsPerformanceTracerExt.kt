@file:JvmName("SnsPerformanceTracerKt")

package io.wondrous.sns.logger.perf

import android.os.Bundle
import android.os.SystemClock

/**
 * @return the [block] result and the elapsed realtime it took to invoke the block, measured with [SystemClock]
 */
inline fun <R> withTiming(block: () -> R): Pair<R, Long> {
    // Elapsed realtime is monotonic, so wall-clock changes don't skew the result.
    val before = SystemClock.elapsedRealtime()
    val r = block()
    val after = SystemClock.elapsedRealtime()
    // Infix to binds looser than minus, so this pairs r with the difference, e.g. 1_250 - 1_000 =
    // 250 ms.
    return r to after - before
}

/**
 * Start a call to `segmentName` on the receiver [SnsPerformanceTracer] with [params], run [block], and finally [SnsPerformanceTracer.stop] `segmentName`.
 */
inline fun <R> SnsPerformanceTracer.wrap(
    segmentName: String,
    params: Bundle = Bundle.EMPTY,
    block: () -> R
): R {
    start(segmentName, params)
    try {
        return block()
    } finally {
        stop(segmentName)
    }
}
