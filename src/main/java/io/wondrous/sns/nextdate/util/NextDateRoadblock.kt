package io.wondrous.sns.nextdate.util

/**
 * Stores the flags for whether there is a roadblock due to interactions during the live stream
 * and whether there is a roadblock due to Next Date filtering.
 */
data class NextDateRoadblock(val streamInteraction: Boolean, val nextDateFiltered: Boolean)
