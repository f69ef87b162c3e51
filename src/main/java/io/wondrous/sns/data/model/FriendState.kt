package io.wondrous.sns.data.model

/**
 * The friendship state between the current user and another user after a friend request action
 * (see FriendRequestResult).
 */
enum class FriendState
