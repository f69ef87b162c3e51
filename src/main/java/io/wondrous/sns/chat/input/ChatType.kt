package io.wondrous.sns.chat.input

/**
 * Who may chat in a broadcast, as the chat input sees it: anyone, only subscribers (with the
 * current user being one, or not), or nobody.
 */
enum class ChatType {
    DEFAULT,
    SUBSCRIBERS_ONLY,
    SUBSCRIBER,
    DISABLED,
}
