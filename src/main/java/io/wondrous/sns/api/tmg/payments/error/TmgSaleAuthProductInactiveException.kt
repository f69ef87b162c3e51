/*
 * Chosen for the product-inactive label; its message becomes the exception message.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthProductInactiveException(
    @SerializedName("message") val reason: String
) : TmgSaleAuthException(reason)
