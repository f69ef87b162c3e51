package io.wondrous.sns.data.economy

import io.wondrous.sns.data.consumables.ConsumablesProduct
import unnamed.ValueStream
import unnamed.ValueStreamSource

private class ConsumablesProductBySkuMatcher(
    private val productSku: String
) : (List<ConsumablesProduct>) -> ValueStreamSource<ConsumablesProduct> {
    /**
     * Emits the first product with a matching SKU, or an empty stream if none matches or the list
     * is empty.
     */
    override fun invoke(consumables: List<ConsumablesProduct>): ValueStreamSource<ConsumablesProduct> =
        consumables.find { it.productSku == productSku }?.let { ValueStream.just(it) } ?: ValueStream.empty()
}
