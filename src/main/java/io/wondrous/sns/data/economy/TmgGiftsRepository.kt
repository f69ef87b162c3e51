package io.wondrous.sns.data.economy

import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.SendLimitation

internal fun Map<String, TmgGift>.filterFreeOffers(): List<VideoGiftProduct> =
    values.filter { it.isFreeOffer }

internal fun Map<String, TmgGift>.filterPurchasable(): List<VideoGiftProduct> =
    values.filter { it.isPurchasable }

/**
 * Onboarding gifts pass here even when they are not purchasable.
 */
internal fun Map<String, TmgGift>.filterPurchasableWithFreeOnboardingGift(): List<VideoGiftProduct> =
    values.filter { it.isOnboardingGift || it.isPurchasable }

internal fun List<VideoGiftProduct>.filterSendLimitation(): List<VideoGiftProduct> =
    filter {
        val sendLimitation = it.sendLimitation
        // Non-Limited gifts always pass; a Limited gift needs a count above zero, so 0 is removed.
        sendLimitation !is SendLimitation.Limited || sendLimitation.count > 0
    }

internal fun Collection<VideoGiftProduct>.filterWithNoSubscription(): List<VideoGiftProduct> {
    return filter { !it.hasCategory("premium-subscription") }
}

internal fun List<VideoGiftProduct>.filterWithSubscription(): List<VideoGiftProduct> {
    return filter { it.hasCategory("premium-subscription") }
}

internal fun <T : Product?> List<T>.findById(productId: String): T? {
    // Every element reached must be non-null, or the !! throws before any match.
    return find { it!!.id == productId }
}
