/*
 * Outcome of a friend request; friendState stays null when none is given.
 */
package io.wondrous.sns.data.model

public class FriendRequestResult(
    public val friendState: FriendState? = null
)
