package io.wondrous.sns.chat.input

/**
 * Gift could not be sent because rate limit exceeded
 */
private class GiftRateLimitListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(rateLimitExceeded: Boolean) {
        // Only true shows the message; false is ignored.
        if (rateLimitExceeded) {
            chatInputFragment.showGiftRateLimitExceeded()
        }
    }
}
