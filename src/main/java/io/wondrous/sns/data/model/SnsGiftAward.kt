package io.wondrous.sns.data.model

import io.wondrous.sns.data.model.gifts.GiftCategory
import io.wondrous.sns.data.model.gifts.GiftSource

/**
 * What a gift won for its sender: the [amount] of [currency], the id of the winning (null when
 * none), the order the gift was sent with, where it was sent from and the gift's categories.
 */
data class SnsGiftAward(
    val amount: Int,
    val currency: String,
    val winningId: String?,
    val orderId: String?,
    val source: GiftSource,
    val categories: List<GiftCategory>
)
