/*
 * Pairs a product's name with the duration fixed at construction, name first.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.consumables.ConsumablesProduct

class ProductBoostPairFactory(
    private val duration: Long
) {

    operator fun invoke(product: ConsumablesProduct): Pair<String, Long> = Pair(
        product.name,
        duration
    )

}
