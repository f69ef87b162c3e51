/*
 * Ignores its Unit argument and returns an empty Option of ChatMessage each time it is called.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import sns.option.Option

internal object EmptyStreamDescription : ((Unit) -> Option<ChatMessage>) {

    override fun invoke(it: Unit): Option<ChatMessage> {
        return Option.empty()
    }
}
