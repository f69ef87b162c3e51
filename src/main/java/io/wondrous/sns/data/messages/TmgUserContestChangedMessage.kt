package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The user's position in a contest changed: the new [position] and the diamonds still needed to
 * move up a place.
 */
data class TmgUserContestChangedMessage(
    @SerializedName("contestId")
    val contestId: String,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("diamondsToNextPosition")
    val diamondsToNextPosition: Long?
) : TmgGenericRealTimeMessage {
    override val application: String = "contests"
    override val type: MessageType = MessageType.CONTESTS_POSITION_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
