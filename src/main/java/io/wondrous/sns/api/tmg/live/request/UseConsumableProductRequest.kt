/*
 * Gson body for using a consumable product. screenSource goes out as screen, and broadcastId and
 * recipientUserId may be null.
 */
package io.wondrous.sns.api.tmg.live.request

import com.google.gson.annotations.SerializedName

data class UseConsumableProductRequest(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("screen")
    val screenSource: String,
    @SerializedName("broadcast")
    val broadcastId: String?,
    @SerializedName("count")
    val count: Int,
    @SerializedName("recipient")
    val recipientUserId: String?
)
