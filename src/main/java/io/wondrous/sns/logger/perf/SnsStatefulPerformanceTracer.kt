/*
 * Keeps a bounded map of open traces keyed by segment name, so subclasses only create and finish
 * trace objects. start replaces any open trace of the same name without stopping it. stop removes
 * the trace and passes it to stopTrace, and ignores names that are not open.
 */
package io.wondrous.sns.logger.perf

import android.os.Bundle

abstract class SnsStatefulPerformanceTracer<T : SnsStatefulPerformanceTracer.SnsOngoingTrace>(

) : SnsPerformanceTracer {

    private val ongoingTraces = object : LinkedHashMap<String, T>(0, 0.75f, false) {

        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, T>?): Boolean {
            // Runs after each insert, with the map in insertion order. Once it reaches 50 entries,
            // the earliest-started trace is dropped without being stopped, so at most 49 stay
            // open.
            return size >= MAX_ONGOING_TRACES
        }
    }

    override fun start(segmentName: String, params: Bundle) {
        if (ongoingTraces.remove(segmentName) != null) {
            javaClass.simpleName.take(MAX_CLASS_NAME)
        }

        ongoingTraces[segmentName] = startTrace(segmentName, params)
    }

    /**
     * Start a trace with the specified properties.
     * Params default to Bundle.EMPTY when not given.
     */
    protected abstract fun startTrace(segmentName: String, params: Bundle): T

    override fun stop(segmentName: String) {
        val trace = ongoingTraces.remove(segmentName)
        if (trace == null) {
            javaClass.simpleName.take(MAX_CLASS_NAME)
            return
        }

        stopTrace(trace)
    }

    /**
     * Stop an already started trace.
     */
    protected open fun stopTrace(trace: T) = trace.stop()

    interface SnsOngoingTrace {

        /**
         * Stop the current ongoing trace.
         */
        fun stop() {}
    }

    private companion object {
        const val MAX_ONGOING_TRACES = 50
        const val MAX_CLASS_NAME = 23
    }
}
