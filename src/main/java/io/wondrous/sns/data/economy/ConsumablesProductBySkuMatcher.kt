/*
 * Emits the consumable whose SKU equals the one given at construction as a single-item observable,
 * or an empty observable when none matches.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.reactivex.Observable
import io.reactivex.ObservableSource

private class ConsumablesProductBySkuMatcher(
    private val productSku: String
) : (List<ConsumablesProduct>) -> ObservableSource<ConsumablesProduct> {
    /**
     * find takes the first match, so later duplicates of the SKU are skipped; an empty list gives
     * Observable.empty().
     */
    override fun invoke(consumables: List<ConsumablesProduct>): ObservableSource<ConsumablesProduct> =
        consumables.find { it.productSku == productSku }?.let { Observable.just(it) } ?: Observable.empty()
}
