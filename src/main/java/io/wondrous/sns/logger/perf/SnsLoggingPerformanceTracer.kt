/*
 * Times each segment with wall-clock milliseconds and reports it through the logger as a
 * TraceEvent. The base class keeps the LogTrace made at start and hands it back at stop. There the
 * duration is computed, and the start params are copied into a bundle with the timing fields
 * added.
 */
package io.wondrous.sns.logger.perf

import android.os.Bundle
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger
import unnamed.EventSymbols

class SnsLoggingPerformanceTracer(
    private val logger: SnsLogger
) : SnsStatefulPerformanceTracer<SnsLoggingPerformanceTracer.LogTrace>() {

    override fun startTrace(segmentName: String, params: Bundle) =
        LogTrace(segmentName, System.currentTimeMillis(), params)

    override fun stopTrace(trace: LogTrace) {
        val endTimeMillis = System.currentTimeMillis()
        // For example, a start at 1000 and a stop at 1250 give a duration of 250.
        val durationMillis = endTimeMillis - trace.startTimeMillis

        val event = TraceEvent(trace.segmentName, trace.startTimeMillis, endTimeMillis, durationMillis)
        val bundle = event.toBundle(trace.params)
        logger.track(event, bundle)
    }

    data class LogTrace(
        val segmentName: String,
        val startTimeMillis: Long,
        val params: Bundle
    ) : SnsOngoingTrace

    data class TraceEvent(
        val segmentName: String,
        val startTimeMillis: Long,
        val endTimeMillis: Long,
        val durationMillis: Long
    ) : SnsLoggedEvent {
        override val eventName: String = EVENT_NAME
        override val symbol: String
            get() = EventSymbols.symbolFor(this)

        /**
         * Copies base so the caller's bundle is left unchanged; the timing keys overwrite any keys
         * of the same name from base.
         */
        fun toBundle(base: Bundle): Bundle = Bundle(base).apply {
            putString(PARAM_SEGMENT_NAME, segmentName)
            putLong(PARAM_START_TIME_MILLIS, startTimeMillis)
            putLong(PARAM_END_TIME_MILLIS, endTimeMillis)
            putLong(PARAM_DURATION_MILLIS, durationMillis)
        }

        internal companion object {
            const val EVENT_NAME = "TraceEvent"

            const val PARAM_SEGMENT_NAME = "segmentName"
            const val PARAM_START_TIME_MILLIS = "startTimeMillis"
            const val PARAM_END_TIME_MILLIS = "endTimeMillis"
            const val PARAM_DURATION_MILLIS = "durationMillis"
        }
    }
}
