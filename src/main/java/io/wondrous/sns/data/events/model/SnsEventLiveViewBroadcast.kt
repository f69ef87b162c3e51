/*
 * A concrete event for watching a broadcast; it adds nothing to the base body except its fixed
 * schema.
 */
package io.wondrous.sns.data.events.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The user started watching a broadcast.
 */
@Parcelize
data class SnsEventLiveViewBroadcast(
    override val broadcastInfo: BroadcastInfo?,
    override val detailedSourceInfo: DetailedSourceInfo?
) : SnsEventLiveViewBroadcastBody(schema), Parcelable {

    /**
     * The schema name and version 1 are the same for every instance and are passed up to the base
     * class at construction.
     */
    private companion object {
        private val schema = TmgEventSchema("s_tmg_mobile_live_view_broadcast", 1)
    }
}
