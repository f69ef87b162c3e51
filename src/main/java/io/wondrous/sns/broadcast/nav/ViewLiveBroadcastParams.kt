/*
 * Describes which live broadcast to open, by broadcastId, as a LiveBroadcastParams value.
 */
package io.wondrous.sns.broadcast.nav

import android.os.Bundle
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.feed.SnsSearchFilters

/**
 * Only broadcastId is required; other arguments default to null, and extras to Bundle.EMPTY.
 */
data class ViewLiveBroadcastParams(
    val broadcastId: String,
    override val source: String? = null,
    override val score: String? = null,
    override val filters: SnsSearchFilters? = null,
    override val broadcastViewEvent: SnsEventLiveViewBroadcast? = null,
    override val extras: Bundle = Bundle.EMPTY
) : LiveBroadcastParams()
