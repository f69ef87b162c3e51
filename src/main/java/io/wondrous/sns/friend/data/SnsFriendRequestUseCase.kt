/*
 * Sends a friend request for given params, emitting one FriendRequestResult.
 */
package io.wondrous.sns.friend.data

import io.wondrous.sns.data.model.FriendRequestResult

import io.reactivex.Single

interface SnsFriendRequestUseCase {
    fun friendRequest(params: FriendRequestParams): Single<FriendRequestResult>
}
