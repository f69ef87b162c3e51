package io.wondrous.sns.data.model.sharedchat

import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A message that arrived in one of the user's shared chat conversations, with its sender.
 */
data class SharedChatRealtimeMessage(
    val conversationId: String,
    val message: SharedChatMessage,
    val sender: Profile,
    val isNewRequest: Boolean
) : RealtimeMessage {

    override val type: MessageType
        get() = MessageType.SHARED_CHAT_UPDATE

    override val application: String
        get() = "inbox"

    override val incompatibleAction: UnsupportedFeatureAction?
        get() = UnsupportedFeatureAction.IGNORE
}
