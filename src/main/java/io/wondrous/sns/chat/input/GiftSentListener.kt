/*
 * Tells ChatInputFragment a gift was sent successfully; the sent product itself is not passed on.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.VideoGiftProduct

/**
 * Gift was sent successfully
 */
private class GiftSentListener(
    private val chatInputFragment: ChatInputFragment
) : (VideoGiftProduct) -> Unit {
    override fun invoke(gift: VideoGiftProduct) {
        chatInputFragment.notifyGiftSent()
    }
}
