package io.wondrous.sns.chat.input

/**
 * Gift could not be sent because an unknown error has occurred
 */
private class GiftsUnknownErrorListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(error: Boolean) {
        // Only true shows the message; false is ignored.
        if (error) {
            chatInputFragment.showGiftsUnknownError()
        }
    }
}
