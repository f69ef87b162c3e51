package io.wondrous.sns.api.tmg.sharedchat.request

import com.google.gson.annotations.SerializedName

/**
 * The content of a text message.
 */
data class TmgSendMessageRequestBody(
    @SerializedName("text") val text: String
)
