/*
 * Drops an outgoing message when the chat type is DISABLED by returning None. Any other chat type
 * keeps the message as a defined option.
 */
package io.wondrous.sns.chat.input

import sns.option.Option
import sns.option.toOption

private object OutgoingMessageOption : (ChatInputViewModel.OutgoingMessage, ChatType) -> Option<ChatInputViewModel.OutgoingMessage> {
    override fun invoke(
        msg: ChatInputViewModel.OutgoingMessage,
        type: ChatType
    ) = when (type) {
        // An empty option here lets OutgoingMessageDefinedCheck filter the message out.
        ChatType.DISABLED -> Option.None
        else -> msg.toOption()
    }
}
