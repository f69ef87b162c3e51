package io.wondrous.sns.data.config

/**
 * What opens when a user in the bouncers list is clicked.
 */
enum class ClickOnUserDisplay {
    OPEN_MINI_PROFILE,
    OPEN_PROFILE
}
