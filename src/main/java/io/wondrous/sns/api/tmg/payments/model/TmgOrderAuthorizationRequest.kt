/*
 * Asks to authorize an order for productId; the store SKU and session id are optional.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgOrderAuthorizationRequest(
    @SerializedName("productId") val productId: String,
    @SerializedName("storeSku") val storeSku: String?,
    @SerializedName("sessionId") val sessionId: String?
)
