package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The streamer reached a new level: the ids of the new level and of the one before, which are
 * looked up in the streamer level catalog.
 */
data class TmgLevelsStreamerLevelChangedMessage(
    @SerializedName("newLevelId")
    val newLevelId: String,
    @SerializedName("previousLevelId")
    val previousLevelId: String?
) : TmgGenericRealTimeMessage {
    override val application: String = "levels"
    override val type: MessageType = MessageType.LEVELS_STREAMER_LEVEL_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
