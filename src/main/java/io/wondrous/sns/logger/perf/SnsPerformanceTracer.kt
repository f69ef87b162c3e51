package io.wondrous.sns.logger.perf

import android.os.Bundle

/**
 * Trace performance of closed segments of SNS code execution.
 */
interface SnsPerformanceTracer {

    /**
     * Marks the start of a new segment to be traced.
     * Nested segments could be tracked by starting different uniquely-named segments.
     * Usually, this method is invoked at the beginning of a block of code.
     */
    fun start(segmentName: String, params: Bundle = Bundle.EMPTY)

    /**
     * Marks the end of a segment.
     * Usually, this method is invoked at the end of a block of code.
     */
    fun stop(segmentName: String)

    /**
     * Ignores every call, for places that need a tracer but should record nothing.
     */
    object NoOp : SnsPerformanceTracer {
        override fun start(segmentName: String, params: Bundle) {}
        override fun stop(segmentName: String) {}
    }
}
