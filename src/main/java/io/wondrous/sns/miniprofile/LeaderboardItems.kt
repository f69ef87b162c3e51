/*
 * Takes the user of each leaderboard item, keeping item order; an empty collection gives an empty
 * list.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.SnsUser

internal object LeaderboardItems : (SnsLeaderboardPaginatedCollection) -> List<SnsUser> {

    override operator fun invoke(collection: SnsLeaderboardPaginatedCollection): List<SnsUser> {
        return collection.items.map { it.user }
    }
}
