/*
 * Fills a boost-activated message's productImageUrl from the consumables product with the same
 * sku, and the copy gets null when the repository finds no such product.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

internal class FlatBoostActivatedEnricher(private val giftsRepository: GiftsRepository) : (LevelsBoostActivatedMessage) -> LevelsBoostActivatedMessage {

    override fun invoke(message: LevelsBoostActivatedMessage) =
        message.copy(productImageUrl = giftsRepository.getConsumablesProductBySku(message.productSku)?.productImageUrl)
}
