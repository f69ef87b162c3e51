/*
 * Chosen for the store-sku-conflict label; it carries the store SKUs reported as already used.
 */
package io.wondrous.sns.api.tmg.payments.error

import com.google.gson.annotations.SerializedName

data class TmgSaleAuthStoreSkuConflictException(
    @SerializedName("usedStoreSkus") val usedStoreSkus: List<String>,
    @SerializedName("message") val reason: String
) : TmgSaleAuthException(reason)
