/*
 * Function listener that clears the fragment's chat input view when passed true and ignores false.
 */
package io.wondrous.sns.chat.input

/**
 * Clears the chat input when requested
 */
private class ClearInputListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(shouldClear: Boolean) {
        if (shouldClear) {
            chatInputFragment.inputView.clear()
        }
    }
}
