package io.wondrous.sns.chat.shared.ui.inbox

/**
 * Whether the inbox shows the verification badge of the users it lists.
 */
data class InboxVerificationBadgeData(
    val isEnabled: Boolean
)
