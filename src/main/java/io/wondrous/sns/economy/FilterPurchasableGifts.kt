/*
 * Keeps the whole list when the repository's purchasable-gifts check passes, and otherwise returns
 * an empty list; it never removes single gifts.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.model.VideoGiftProduct

internal object FilterPurchasableGifts : (List<VideoGiftProduct>) -> List<VideoGiftProduct> {

    override fun invoke(gifts: List<VideoGiftProduct>) =
            if (GiftsRepository.hasPurchasableGifts(gifts)) gifts else emptyList()
}
