/*
 * Chosen for the pending-authorization label; it carries the order id and store SKU alongside the
 * message.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthPendingException(
    @SerializedName("orderId") val orderId: String,
    @SerializedName("storeSku") val storeSku: String,
    @SerializedName("message") val reason: String
): TmgSaleAuthException(reason)
