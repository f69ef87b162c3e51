package io.wondrous.sns.api.tmg.sharedchat.model

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgProfile

/**
 * A conversation of the chat list or the inbox requests: its members, its last message, when that
 * was sent (seconds since the epoch), the last messages the user replied to and read, when the
 * two users matched (milliseconds since the epoch), and how many messages it holds.
 */
data class TmgApiSharedChatConversation(
    @SerializedName("conversationId") val conversationId: String,
    @SerializedName("conversationName") val conversationName: String?,
    @SerializedName("participants") val participants: List<TmgProfile>,
    @SerializedName("lastMessage") val lastMessage: TmgApiSharedChatMessage,
    @SerializedName("lastMessageTS") val lastMessageTSInSeconds: Long,
    @SerializedName("lastReplyId") val lastReplyId: String?,
    @SerializedName("lastReadMessageId") val lastReadMessageId: String?,
    @SerializedName("matched") val matched: Long,
    @SerializedName("messageCount") val messageCount: Long?
)
