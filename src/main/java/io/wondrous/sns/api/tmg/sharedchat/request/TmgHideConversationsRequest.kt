package io.wondrous.sns.api.tmg.sharedchat.request

import com.google.gson.annotations.SerializedName

/**
 * The conversations to hide from the user's lists.
 */
data class TmgHideConversationsRequest(
    @SerializedName("conversationIds") val conversationIds: List<String?>
)
