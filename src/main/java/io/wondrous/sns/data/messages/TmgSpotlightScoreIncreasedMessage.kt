package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.spotlight.SpotlightRequester
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A user spotlighted the streamer: the streamer's rank after it, by how much the score grew, and who.
 */
data class TmgSpotlightScoreIncreasedMessage(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("scoreIncrement")
    val scoreIncrement: Int,
    @SerializedName("spotlightRequester")
    val spotlightRequester: SpotlightRequester
) : TmgGenericRealTimeMessage {
    override val application: String = "spotlights"
    override val type: MessageType = MessageType.SPOTLIGHTS_SCORE_INCREASED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
