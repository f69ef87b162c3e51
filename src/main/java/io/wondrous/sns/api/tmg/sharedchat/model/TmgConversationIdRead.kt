package io.wondrous.sns.api.tmg.sharedchat.model

import com.google.gson.annotations.SerializedName

/**
 * Marks a conversation read by its id.
 */
data class TmgConversationIdRead(
    @SerializedName("conversationId") val conversationId: String
) : TmgReadItem
