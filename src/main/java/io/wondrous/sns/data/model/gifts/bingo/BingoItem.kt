/*
 * Models one bingo item, tied to a gift product, with an optional award and sender.
 */
package io.wondrous.sns.data.model.gifts.bingo

import io.wondrous.sns.data.model.VideoGiftProduct

data class BingoItem(
    val productSku: String,
    val award: Int?,
    val senderId: String?,
    val senderPhotoUrl: String? = null,
    val product: VideoGiftProduct
)

/**
 * An item is gifted only when senderId is non-null.
 */
fun BingoItem.isGifted() = senderId != null
