/*
 * The reply to using a consumable product: which product (possibly null) and a count.
 */
package io.wondrous.sns.api.tmg.live.response

import com.google.gson.annotations.SerializedName

data class UseConsumableProductResponse(
    @SerializedName("productId")
    val productId: String?,
    @SerializedName("count")
    val count: Int
)
