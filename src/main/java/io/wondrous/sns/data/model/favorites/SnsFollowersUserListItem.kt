package io.wondrous.sns.data.model.favorites

import io.wondrous.sns.data.model.SnsUserDetails

/**
 * A user in the list of favorites or followers: whether the row is selected, and whether the
 * current user gets push notifications about this user.
 */
data class SnsFollowersUserListItem(
    val details: SnsUserDetails,
    var isSelected: Boolean = false,
    var areNotificationsEnabled: Boolean = false
)
