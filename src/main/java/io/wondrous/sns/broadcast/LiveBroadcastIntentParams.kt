/*
 * Holds the broadcasts to open, a start position defaulting to zero, the source, and optional
 * score and filters.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.feed.SnsSearchFilters

data class LiveBroadcastIntentParams(
    val broadcasts: List<SnsVideo>,
    val position: Int = 0,
    val source: String,
    val score: String? = null,
    val filters: SnsSearchFilters? = null
)
