/*
 * Fills a boost-activated message's product image URL by looking up its SKU among the repository's
 * consumable products.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.levels.realtime.LevelsBoostActivatedMessage

class BoostActivatedImageMapper(
    private val giftsRepository: GiftsRepository
) {
    operator fun invoke(message: LevelsBoostActivatedMessage): LevelsBoostActivatedMessage {
        // A SKU with no matching product yields null, which then replaces any URL the message
        // held.
        val imageUrl = giftsRepository.getConsumablesProductBySku(message.productSku)?.productImageUrl
        return message.copy(productImageUrl = imageUrl)
    }
}
