/*
 * Carries a points change from the "levels" application. type is read from the message and says
 * whether streamer or viewer points changed. The two values give the change, so previousPoints 120
 * and newPoints 150 is a gain of 30. reference may be null.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The streamer's points (LEVELS_STREAMER_SP_CHANGED) or the viewer's points
 * (LEVELS_VIEWER_XP_CHANGED) changed.
 */
data class TmgLevelsPointsChangedMessage(
    @SerializedName("type")
    override val type: MessageType,
    @SerializedName("newPoints")
    val newPoints: Long,
    @SerializedName("previousPoints")
    val previousPoints: Long,
    @SerializedName("reference")
    val reference: String?
) : TmgGenericRealTimeMessage {
    /**
     * application is fixed as "levels" in the class instead of being read from the message.
     */
    override val application: String = "levels"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
