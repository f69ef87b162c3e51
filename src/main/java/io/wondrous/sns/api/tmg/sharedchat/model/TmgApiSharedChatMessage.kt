package io.wondrous.sns.api.tmg.sharedchat.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A message of a shared chat: who sent it (a TMG user id), its kind, when (seconds since the
 * epoch), and its kind's content as JSON (e.g. {"text": ...} for a text message).
 */
data class TmgApiSharedChatMessage(
    @SerializedName("id") val id: String,
    @SerializedName("senderId") val senderId: String,
    @SerializedName("type") val type: TmgSharedMessageType,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("body") val body: JsonElement?
)
