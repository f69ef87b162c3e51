package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.polls.Poll
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A poll of a broadcast was created, voted on or ended ([type]); [poll] is its state after the change, with the
 * voter ([userId]) and the diamonds the poll has earned so far where the server tells them.
 */
data class TmgPollUpdateMessage(
    @SerializedName("type")
    override val type: MessageType,
    @SerializedName("poll")
    val poll: Poll,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("totalDiamonds")
    val totalDiamonds: Int?
) : TmgGenericRealTimeMessage {
    override val application: String = "polls"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.INCOMPATIBLE_STATE_SCREEN
}
