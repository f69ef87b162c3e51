/*
 * Opens a broadcast picked by position from a list of broadcast ids, with the same optional shared
 * fields.
 */
package io.wondrous.sns.broadcast.nav

import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.feed.SnsSearchFilters

data class ViewLiveBroadcastInListParams(
    val broadcastIds: List<String>,
    val position: Int,
    override val source: String? = null,
    override val score: String? = null,
    override val filters: SnsSearchFilters? = null,
    override val broadcastViewEvent: SnsEventLiveViewBroadcast? = null,
    override val extras: Bundle = Bundle.EMPTY
) : LiveBroadcastParams() {
    init {
        // Construction fails unless position indexes into broadcastIds, so an empty list always
        // throws; with 3 ids, only positions 0 to 2 pass.
        if (position < 0 || position >= broadcastIds.size) {
            throw IndexOutOfBoundsException()
        }
    }
}
