package io.wondrous.sns.api.tmg.sharedchat.request

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.sharedchat.model.TmgMuteConversationItem

/**
 * The conversations to mute.
 */
data class TmgMuteConversationsRequest(
    @SerializedName("items") val items: List<TmgMuteConversationItem>
)
