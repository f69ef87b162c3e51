package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.subscriptions.response.TmgSubsAbout
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A streamer's subscription "about" (whether they can be subscribed to, and their settings)
 * changed (on the streamer's public topic).
 */
data class TmgSubsOtherUserSettingsChanged(
    @SerializedName("about")
    val about: TmgSubsAbout
) : TmgGenericRealTimeMessage {
    override val application: String = "subscriptions"
    override val type: MessageType = MessageType.SUBSCRIPTIONS_STREAMER_ABOUT_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
