/*
 * A sealed base for the parameters used to open a live broadcast, such as one broadcaster or a
 * position in a list, so a handler can branch over the kinds exhaustively.
 */
package io.wondrous.sns.broadcast.nav

import android.os.Bundle

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcast
import io.wondrous.sns.data.model.feed.SnsSearchFilters

sealed class LiveBroadcastParams {

    abstract val score: String?
    abstract val filters: SnsSearchFilters?
    abstract val source: String?
    abstract val broadcastViewEvent: SnsEventLiveViewBroadcast?
    abstract val extras: Bundle
}
