/*
 * Gson body holding a product, a target user sent as destination, and a broadcast id.
 */
package io.wondrous.sns.api.tmg.live.request

import com.google.gson.annotations.SerializedName

data class UseSpotlightProductRequest(
    @SerializedName("productId")
    val productId: String,
    @SerializedName("destination")
    val userId: String,
    @SerializedName("broadcastId")
    val broadcastId: String
)
