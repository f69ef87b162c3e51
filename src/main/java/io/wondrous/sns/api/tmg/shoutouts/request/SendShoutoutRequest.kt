package io.wondrous.sns.api.tmg.shoutouts.request

import com.google.gson.annotations.SerializedName

/**
 * The message to show, the broadcast to show it in, and the shoutout product paid with.
 */
data class SendShoutoutRequest(
    @SerializedName("message") val message: String,
    @SerializedName("broadcastId") val broadcastId: String,
    @SerializedName("productId") val productId: String
)
