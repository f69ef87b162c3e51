/*
 * The reply to a free gift order: the order's id and status, each null when absent.
 */
package io.wondrous.sns.api.tmg.live.response

import com.google.gson.annotations.SerializedName

data class SendFreeGiftResponse(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("status")
    val status: String?
)
