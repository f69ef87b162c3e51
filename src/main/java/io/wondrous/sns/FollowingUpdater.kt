/*
 * Writes a following flag into the captured battle streamer's profile relations, changing that
 * object in place.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.battles.BattleStreamer

internal class FollowingUpdater(
    private val toFetch: BattleStreamer
) : Function1<Boolean, Unit> {
    override fun invoke(isFollowing: Boolean) {
        toFetch.profile.relations.following = isFollowing
    }
}
