package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

/**
 * A gift to send in a video call: the gift product, its recipient (a TMG user id), and the key of
 * the call it is sent in.
 */
data class SendVideoCallGiftRequest(
    @SerializedName("productId") val productId: String,
    @SerializedName("destinationUserId") val destinationUserId: String,
    @SerializedName("destinationKey") val destinationKey: String
)
