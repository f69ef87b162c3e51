/*
 * Pairs a clock delta with the measured latency, both in milliseconds.
 */
package io.wondrous.sns.api.tmg

data class TmgClockSyncData(val deltaInMilliseconds: Long, val latencyInMilliseconds: Long)
