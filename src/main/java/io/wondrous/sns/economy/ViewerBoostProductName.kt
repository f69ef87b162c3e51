/*
 * Looks up the boost's consumable product by SKU in the gifts repository and returns the product's
 * name as an Option; when no product is found, the resulting null is wrapped by toOption.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.levels.Boost
import sns.option.Option
import sns.option.toOption

internal class ViewerBoostProductName(
    private val giftsRepository: GiftsRepository
) : (Option<Boost>) -> Option<String> by {
    giftsRepository.getConsumablesProductBySku(it.get().productSku)?.name.toOption()
}
