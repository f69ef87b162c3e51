package io.wondrous.sns.friend.data

/**
 * What a friend request does to the friendship with another user (see [FriendRequestParams]); the
 * result comes back as a FriendState.
 */
enum class FriendRequestAction
