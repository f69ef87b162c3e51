/*
 * Describes a live broadcast to open by broadcastId, adding category and transitionContext beyond
 * the LiveBroadcastParams members.
 */
package io.wondrous.sns.broadcast.nav

import android.os.Bundle
import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.feed.SnsSearchFilters

/**
 * Only broadcastId is required; the rest default to null, with extras defaulting to Bundle.EMPTY.
 */
data class ViewLiveDiscoverBroadcastParams(
        val broadcastId: String,
        override val source: String? = null,
        val category: String? = null,
        val transitionContext: String? = null,
        override val score: String? = null,
        override val filters: SnsSearchFilters? = null,
        override val broadcastViewEvent: SnsEventLiveViewBroadcast? = null,
        override val extras: Bundle = Bundle.EMPTY
) : LiveBroadcastParams()
