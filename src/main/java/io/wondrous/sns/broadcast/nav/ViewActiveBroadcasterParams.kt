/*
 * Opens the live broadcast of one broadcaster by id. Each shared field is optional and defaults to
 * null, and extras defaults to Bundle.EMPTY.
 */
package io.wondrous.sns.broadcast.nav

import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.feed.SnsSearchFilters

data class ViewActiveBroadcasterParams(
    val broadcasterId: String,
    override val source: String? = null,
    override val score: String? = null,
    override val filters: SnsSearchFilters? = null,
    override val broadcastViewEvent: SnsEventLiveViewBroadcast? = null,
    override val extras: Bundle = Bundle.EMPTY
) : LiveBroadcastParams()
