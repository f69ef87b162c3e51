/*
 * Bundles a friend-request target user, action, optional source and extras; extras default empty.
 */
package io.wondrous.sns.friend.data

import android.os.Bundle

import io.wondrous.sns.data.model.TmgUserId

data class FriendRequestParams(
    val userId: TmgUserId,
    val action: FriendRequestAction,
    val source: String? = null,
    val extras: Bundle = Bundle.EMPTY
)
