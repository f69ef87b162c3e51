package io.wondrous.sns.data.model

/**
 * Which blocked users a list or an unblock covers: all, those the user blocked, or those the user's bouncers blocked.
 */
enum class SnsBlockFilterType {
    ALL,
    SELF,
    BOUNCER
}
