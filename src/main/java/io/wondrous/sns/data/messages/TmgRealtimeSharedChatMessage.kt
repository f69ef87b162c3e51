package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfile
import io.wondrous.sns.api.tmg.sharedchat.model.TmgApiSharedChatMessage
import io.wondrous.sns.data.realtime.ApplicationType
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

/**
 * A new message of a shared chat ("inbox.update" of the inbox application): the conversation, the
 * message, and the sender with whether the message opens a new request.
 */
data class TmgRealtimeSharedChatMessage(
    @SerializedName("conversationId")
    val conversationId: String,
    @SerializedName("message")
    val message: TmgApiSharedChatMessage,
    @SerializedName("data")
    val sharedChatData: SharedChatData
) : TmgGenericRealTimeMessage {
    override val application: String = ApplicationType.INBOX
    override val type: MessageType = MessageType.SHARED_CHAT_UPDATE
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE

    data class SharedChatData(
        @SerializedName("conversationName")
        val conversationName: String?,
        @SerializedName("profile")
        val profile: TmgProfile,
        @SerializedName("isNewRequest")
        val isNewRequest: Boolean
    )
}
