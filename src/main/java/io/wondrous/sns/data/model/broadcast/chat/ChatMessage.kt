package io.wondrous.sns.data.model.broadcast.chat

/**
 * An entry of the broadcast chat list.
 */
interface ChatMessage {

    val message: String?
}
