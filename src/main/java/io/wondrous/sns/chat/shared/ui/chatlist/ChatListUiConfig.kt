package io.wondrous.sns.chat.shared.ui.chatlist

/**
 * Which indicators the chat list shows on a conversation: the match badge, and the "your turn"
 * indicator on a read conversation whose last message is not the user's. Both off by default.
 */
data class ChatListUiConfig(
    val isMatchBadgeEnabled: Boolean = false,
    val isYourTurnIndicatorEnabled: Boolean = false
)
