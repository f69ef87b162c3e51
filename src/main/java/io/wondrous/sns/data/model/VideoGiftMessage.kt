/*
 * Bundles a gift product, its gift message and chat options as one value.
 */
package io.wondrous.sns.data.model

data class VideoGiftMessage (
    val product: VideoGiftProduct,
    val message: SnsGiftMessage,
    val options: ChatMessageOptions
)
