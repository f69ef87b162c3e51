package io.wondrous.sns.api.tmg.sharedchat.model

import com.google.gson.annotations.SerializedName

/**
 * A conversation to mute, and for how long; a null [duration] is sent as null and leaves the
 * length to the server.
 */
data class TmgMuteConversationItem(
    @SerializedName("conversationId") val conversationId: String,
    @SerializedName("duration") val duration: Long?
)
