package io.wondrous.sns.data.model.sharedchat.suggestions

/**
 * Where suggested messages are offered.
 */
enum class ChatSuggestionContext {
    CHAT,
    MATCH,
    PROFILE
}
