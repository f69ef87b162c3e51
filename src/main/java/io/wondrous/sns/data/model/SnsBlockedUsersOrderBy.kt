package io.wondrous.sns.data.model

/**
 * The order of the blocked users list.
 */
enum class SnsBlockedUsersOrderBy {
    NEWEST_FIRST,
    OLDEST_FIRST,
    EXPIRING_SOON
}
