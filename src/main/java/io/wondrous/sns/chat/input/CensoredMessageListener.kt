package io.wondrous.sns.chat.input

import io.wondrous.sns.data.model.SnsChatMessage

/**
 * Notifies the [ChatInputFragment] of a censored chat message.
 */
private class CensoredMessageListener(
    private val chatInputFragment: ChatInputFragment
) : (SnsChatMessage) -> Unit {
    override fun invoke(message: SnsChatMessage) {
        // Every emitted message is passed on unfiltered to be shown.
        chatInputFragment.showCensoredChatMessage(message)
    }
}
