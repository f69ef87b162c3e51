/*
 * A function object that reduces a gift map to the values that are onboarding gifts or
 * purchasable, in the map's insertion order.
 */
package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.VideoGiftProduct

private object PurchasableWithFreeOnboardingGifts : (LinkedHashMap<String, TmgGift>) -> List<VideoGiftProduct> {
    override operator fun invoke(it: LinkedHashMap<String, TmgGift>): List<VideoGiftProduct> {
        return it.filterPurchasableWithFreeOnboardingGift()
    }
}
