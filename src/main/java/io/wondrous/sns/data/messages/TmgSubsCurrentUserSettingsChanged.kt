/*
 * Carries the current user's changed subscription settings as a generic realtime message; only
 * "settings" is read from the payload, and application, type and action are fixed.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.subscriptions.TmgSubsCurrentUserSettings
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * The current user's own subscription settings changed (on their private subscriptions topic).
 */
data class TmgSubsCurrentUserSettingsChanged(
    @SerializedName("settings")
    val settings: TmgSubsCurrentUserSettings
) : TmgGenericRealTimeMessage {
    override val application: String = "subscriptions"
    /**
     * This is the streamer-settings type, not the about-changed type used for another user's
     * update.
     */
    override val type: MessageType = MessageType.SUBSCRIPTIONS_STREAMER_SETTINGS_CHANGED
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
