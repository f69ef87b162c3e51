package io.wondrous.sns.chat.input

/**
 * Listens to duplicated message errors notifying the [ChatInputFragment]
 */
private class DuplicatedMessageListener(
    private val chatInputFragment: ChatInputFragment
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Only true shows the error; false is ignored.
        if (it) {
            chatInputFragment.showDuplicatedMessageError()
        }
    }
}
