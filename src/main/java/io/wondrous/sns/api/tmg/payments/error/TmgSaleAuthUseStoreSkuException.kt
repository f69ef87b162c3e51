/*
 * Chosen for the use-store-sku label; it carries the store SKU named in the error body.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthUseStoreSkuException(
    @SerializedName("storeSku") val storeSku: String,
    @SerializedName("message") val reason: String
) : TmgSaleAuthException(reason)
