package io.wondrous.sns.api.tmg.chat.request

import com.google.gson.annotations.SerializedName

/**
 * A gift to send in a chat: the gift product, its recipient (a TMG user id), and the screen it
 * was sent from.
 */
data class SendChatGiftRequest(
    @SerializedName("productId") val productId: String,
    @SerializedName("recipientUserId") val recipientUserId: String,
    @SerializedName("source") val source: String
)
