/*
 * A function object that keeps only the gifts tagged with the premium-subscription category, in
 * list order.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

private object SubscriptionGiftsFilter : (List<VideoGiftProduct>) -> List<VideoGiftProduct> {
    override operator fun invoke(gifts: List<VideoGiftProduct>): List<VideoGiftProduct> {
        return gifts.filterWithSubscription()
    }
}
