package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The viewer reached a new level: the ids of the new level and of the one before, looked up in
 * the viewer level catalog, and what the change refers to (e.g. a streamer's level-up award).
 */
data class TmgLevelsViewerLevelChangedMessage(
    @SerializedName("newLevelId")
    val newLevelId: String,
    @SerializedName("previousLevelId")
    val previousLevelId: String?,
    @SerializedName("reference")
    val reference: String?
) : TmgGenericRealTimeMessage {
    override val application: String = "levels"
    override val type: MessageType = MessageType.LEVELS_VIEWER_LEVEL_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
