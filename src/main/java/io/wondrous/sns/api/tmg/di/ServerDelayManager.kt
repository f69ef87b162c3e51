/*
 * Keeps a window of the latest clock-sync samples and estimates the server clock offset in seconds
 * after discarding outliers.
 */
package io.wondrous.sns.api.tmg.di

import io.wondrous.sns.api.tmg.TmgClockSyncData
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ServerDelayManager {
    private val deltas: LinkedList<TmgClockSyncData> = LinkedList()

    @Synchronized
    fun addDelta(value: TmgClockSyncData) {
        // When the window is full, the oldest sample is removed first, so it never holds more than
        // MAX_SIZE entries.
        if (deltas.size == MAX_SIZE) {
            deltas.pop()
        }
        deltas.add(value)
    }

    @Synchronized
    fun calculateAverageDeltaInSeconds(): Long {
        // With no history the offset is zero, and a single sample is converted directly without
        // outlier filtering.
        return when (deltas.size) {
            0 -> 0L
            1 -> TimeUnit.MILLISECONDS.toSeconds(deltas[0].deltaInMilliseconds)
            else -> {
                // Drop samples beyond median + stdev, first by latency, then by delta
                var latencyList = deltas.sortedBy { it.latencyInMilliseconds }.map { it.latencyInMilliseconds }
                var median = median(latencyList)
                var stdev = stdev(latencyList)
                // From this step on, the list holds deltas rather than latencies, taken only from
                // samples that passed the latency filter.
                latencyList = deltas
                    .filter { abs(it.latencyInMilliseconds) <= abs(median) + stdev }
                    .sortedBy { it.deltaInMilliseconds }.map { it.deltaInMilliseconds }
                median = median(latencyList)
                stdev = stdev(latencyList)
                latencyList = latencyList.filter { abs(it) <= abs(median) + stdev }
                // Integer division and toSeconds both truncate; for example, deltas of 1200 and
                // 1900 ms average 1550 ms, giving 1 second.
                val average = latencyList.sum() / latencyList.size
                TimeUnit.MILLISECONDS.toSeconds(average)
            }
        }
    }
}
