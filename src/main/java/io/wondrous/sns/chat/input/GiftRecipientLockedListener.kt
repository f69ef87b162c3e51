package io.wondrous.sns.chat.input

/**
 * Gift could not be sent because recipient account is locked
 */
private class GiftRecipientLockedListener(
    private val chatInputFragment: ChatInputFragment
) : (Pair<String, Boolean>) -> Unit {
    override fun invoke(pair: Pair<String, Boolean>) {
        // The name is used only when the locked flag is true.
        val (recipientName, isLocked) = pair
        if (isLocked) {
            chatInputFragment.showGiftRecipientAccountLocked(recipientName)
        }
    }
}
