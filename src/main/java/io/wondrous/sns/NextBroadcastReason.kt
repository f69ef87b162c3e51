package io.wondrous.sns

/**
 * Why the broadcast screen moves away from the broadcast being watched.
 */
enum class NextBroadcastReason {
    REASON_TIMED_OUT,
    REASON_UNEXPECTED_END,
    REASON_LOAD_ERROR,
    REASON_UNKNOWN,
    REASON_BLOCKED,
    REASON_BANNED,
}
