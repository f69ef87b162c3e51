/*
 * Pairs a Boolean with the profile's leaderboard items. If the first argument is not a Boolean,
 * the cast throws.
 */
package io.wondrous.sns.streamerprofile

import io.wondrous.sns.data.model.metadata.StreamerProfile

internal object BlockedWithLeaderboardItems : (Any, Any) -> Any {
    override fun invoke(t1: Any, t2: Any): Any {
        return t1 as Boolean to (t2 as StreamerProfile).leaderboardItems
    }
}
