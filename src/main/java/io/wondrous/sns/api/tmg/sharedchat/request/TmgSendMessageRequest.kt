package io.wondrous.sns.api.tmg.sharedchat.request

import com.google.gson.annotations.SerializedName

/**
 * A message to a user (a TMG user id): its kind (e.g. "text") and content, and optionally where
 * in the app it was written and what led to it.
 */
data class TmgSendMessageRequest(
    @SerializedName("recipientId") val recipientId: String,
    @SerializedName("type") val type: String,
    @SerializedName("body") val body: TmgSendMessageRequestBody,
    @SerializedName("location") val location: String?,
    @SerializedName("source") val source: String?
)
