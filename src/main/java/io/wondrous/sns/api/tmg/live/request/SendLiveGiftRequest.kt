package io.wondrous.sns.api.tmg.live.request

import com.google.gson.annotations.SerializedName

/**
 * A gift sent in a broadcast; destination "GUEST" sends it to the guest broadcaster.
 */
data class SendLiveGiftRequest(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("destinationUser")
    val toUserId: String,
    @SerializedName("broadcast")
    val broadcastId: String,
    @SerializedName("destination")
    val destination: String?,
    @SerializedName("customizableText")
    val customizableText: String?
)
