/*
 * Holds a profile's nullable counters and whether gifts are enabled.
 */
package io.wondrous.sns.streamerprofile.stats

import io.wondrous.sns.data.model.SnsCounters

data class StreamerProfileStats(
    val counts: SnsCounters?,
    val isGiftsEnabled: Boolean
)
