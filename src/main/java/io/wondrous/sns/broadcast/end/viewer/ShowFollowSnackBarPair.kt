/*
 * Pairs the follow state's isFollowing with the video owner's first name; userDetails must be
 * non-null, or the !! throws.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.broadcast.end.viewer.data.FollowButtonStateData
import io.wondrous.sns.data.model.SnsVideo

internal object ShowFollowSnackBarPair : (FollowButtonStateData, SnsVideo) -> Pair<Boolean?, String?> {
    override fun invoke(follow: FollowButtonStateData, broadcast: SnsVideo) =
        follow.isFollowing to broadcast.userDetails!!.firstName
}
