/*
 * Chat message that carries stream tags instead of text, so its message text is always null.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import sns.tags.data.model.Tag

class StreamTagChatMessage (
    val tags: List<Tag>,
) : ChatMessage {
    override val message: String?
        get() = null
}
