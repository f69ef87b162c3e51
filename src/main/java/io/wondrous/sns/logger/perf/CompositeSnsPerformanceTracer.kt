/*
 * Forwards each start and stop call, in insertion order, to a mutable list of tracers copied from
 * the constructor argument.
 */
package io.wondrous.sns.logger.perf

import android.os.Bundle
import java.util.ArrayList

open class CompositeSnsPerformanceTracer(tracers: Collection<SnsPerformanceTracer>) : SnsPerformanceTracer {

    private val tracers = ArrayList(tracers)

    /**
     * Returns this tracer so add and remove calls can be chained.
     */
    fun add(tracer: SnsPerformanceTracer) = this.also { tracers.add(tracer) }

    fun remove(tracer: SnsPerformanceTracer) = this.also { tracers.remove(tracer) }

    override fun start(segmentName: String, params: Bundle) {
        tracers.forEach { it.start(segmentName, params) }
    }

    override fun stop(segmentName: String) {
        tracers.forEach { it.stop(segmentName) }
    }
}
