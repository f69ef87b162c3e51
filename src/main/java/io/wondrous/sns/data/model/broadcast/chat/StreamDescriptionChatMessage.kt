package io.wondrous.sns.data.model.broadcast.chat

/**
 * The streamer's description of the stream, shown at the top of the chat with the streamer's name
 * and photo.
 */
data class StreamDescriptionChatMessage(
    val description: String,
    val fullName: String,
    val avatar: String?
) : ChatMessage {

    override val message: String?
        get() = description
}
