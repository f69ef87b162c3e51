/*
 * Holds one recharge purchase as a Parcelable record, so it can pass between Android components;
 * mapBundle flattens it into a Bundle keyed by the companion's constants.
 */
package io.wondrous.sns.economy

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
data class RechargePurchaseInfo(
    val tmgOrderId: String,
    val productId: String,
    val sku: String,
    val cost: Float,
    val currency: String,
    val source: IRechargeMenuSource?
) : Parcelable {
    /**
     * Bundle keys used by mapBundle, one for each constructor property.
     */
    companion object {
        const val KEY_ORDER_ID = "order_id"
        const val KEY_PRODUCT_ID = "product_id"
        const val KEY_PRODUCT_SKU = "product_sku"
        const val KEY_PRODUCT_COST = "product_cost"
        const val KEY_PRODUCT_CURRENCY = "product_currency"
        const val KEY_PURCHASE_SOURCE = "purchase_source"
    }

    /**
     * Cost is stored as a Float; source is stored as its toString() text, or as null when there is
     * no source.
     */
    fun mapBundle(): Bundle = bundleOf(KEY_ORDER_ID to tmgOrderId, KEY_PRODUCT_ID to productId, KEY_PRODUCT_SKU to sku,
            KEY_PRODUCT_COST to cost, KEY_PRODUCT_CURRENCY to currency,
            KEY_PURCHASE_SOURCE to source?.toString())
}
