package io.wondrous.sns.api.tmg.sharedchat.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.sharedchat.model.TmgApiSharedChatConversation

/**
 * A page of conversations: the page size asked for, how many there are in all, where the next
 * page starts (null on the last), and the conversations.
 */
data class TmgSharedConversationResponse(
    @SerializedName("limit") val limit: Int,
    @SerializedName("total") val total: Int,
    @SerializedName("nextCursor") val nextCursor: String?,
    @SerializedName("items") val items: List<TmgApiSharedChatConversation>
)
