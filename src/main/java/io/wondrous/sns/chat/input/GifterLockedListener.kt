package io.wondrous.sns.chat.input

/**
 * Gift could not be sent because gifter account is locked
 */
private class GifterLockedListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(isLocked: Boolean) {
        // Only true shows the message; false is ignored.
        if (isLocked) {
            chatInputFragment.showGifterAccountLocked()
        }
    }
}
