/*
 * Carries the streamer's new spotlight rank, read from the "rank" field, as a generic realtime
 * message whose envelope fields are fixed constants.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The streamer's spotlight rank changed: the rank after the change.
 */
data class TmgSpotlightRankChangedMessage(
    @SerializedName("rank")
    val rank: Int
) : TmgGenericRealTimeMessage {
    override val application: String = "spotlights"
    override val type: MessageType = MessageType.SPOTLIGHTS_RANK_CHANGED
    /**
     * A client without this feature drops the message.
     */
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
