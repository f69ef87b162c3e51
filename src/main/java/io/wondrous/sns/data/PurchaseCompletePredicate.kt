/*
 * True only when the product's exchange currency contains "subscription"; a missing exchange or
 * currency yields false.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.payments.model.TmgSaleOrderResponse

internal object PurchaseCompletePredicate : (TmgSaleOrderResponse) -> Boolean {
    override fun invoke(it: TmgSaleOrderResponse): Boolean =
        it.product.exchange?.currency?.contains("subscription") == true
}
