/*
 * Resolves a boost's SKU to its product and emits the product name paired with the original
 * duration.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.GiftsRepository
import io.reactivex.ObservableSource

class TimedBoostLookup(
    private val giftsRepository: GiftsRepository
) {

    operator fun invoke(
        boostActivated: Pair<String, Long>
    ): ObservableSource<Pair<String, Long>> {
        val (productSku, duration) = boostActivated

        // Each product the repository emits yields one pair, the SKU replaced by the name.
        return giftsRepository
            .consumablesProductBySku(productSku)
            .map(ProductBoostPairFactory(duration)::invoke)
    }

}
