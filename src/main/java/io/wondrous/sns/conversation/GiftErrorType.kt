package io.wondrous.sns.conversation

/**
 * Why a gift sent from a conversation was refused.
 */
enum class GiftErrorType {
    GIFTER_LOCKED,
    RECIPIENT_LOCKED,
    RATE_LIMITED,
}
