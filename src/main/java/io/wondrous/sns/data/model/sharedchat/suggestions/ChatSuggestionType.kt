package io.wondrous.sns.data.model.sharedchat.suggestions

/**
 * Whether a suggested message opens a conversation or answers its first message.
 */
enum class ChatSuggestionType {
    FIRST_MESSAGE,
    FIRST_RESPONSE
}
