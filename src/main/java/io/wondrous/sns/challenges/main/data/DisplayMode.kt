package io.wondrous.sns.challenges.main.data

/**
 * Whether the challenges shown are the current user's own or another user's.
 */
enum class DisplayMode {
    CURRENT_USER,
    OTHER_USER,
}
