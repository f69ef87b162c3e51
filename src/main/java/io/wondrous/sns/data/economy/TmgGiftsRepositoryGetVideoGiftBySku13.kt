/*
 * Looks up the requested SKU in the repository once send limitations are available. The incoming
 * map is ignored.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.SendLimitation

internal class TmgGiftsRepositoryGetVideoGiftBySku13(
  private val repository: TmgGiftsRepository,
  private val productSku: String
) : (Map<String, SendLimitation>) -> VideoGiftProduct {
  override fun invoke(it: Map<String, SendLimitation>): VideoGiftProduct {
    // A missing SKU throws IllegalStateException through error(), so callers never receive null.
    return repository.getGiftBySku(productSku) ?: error("Product with productSku=$productSku not found")
  }
}
