package io.wondrous.sns.chat.input

/**
 * Limited gift error could not be sent because sender does not have enough credits or gift is no longer available
 */
private class LimitedGiftListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(isGone: Boolean) {
        // Both values show an error: true means the gift is gone, false means too few credits.
        if (isGone) {
            chatInputFragment.showLimitedGiftIsNoLongerAvailable()
        } else {
            chatInputFragment.showNotEnoughCreditsToSendGift()
        }
    }
}
