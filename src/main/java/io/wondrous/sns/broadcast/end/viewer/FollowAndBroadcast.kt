/*
 * Pairs a follow flag with a broadcast so that both travel downstream as one value.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.model.SnsVideo

internal object FollowAndBroadcast : (Boolean, SnsVideo) -> Pair<Boolean, SnsVideo> {
    override fun invoke(follow: Boolean, broadcast: SnsVideo) = follow to broadcast
}
