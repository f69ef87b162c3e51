/*
 * Supplies a leaderboard page fixed to the global popularity ranking, created through
 * createInstance so the properties are stored as fragment arguments.
 */
package io.wondrous.sns.leaderboard.main

import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties

class LeaderboardMostPopularFragment : LeaderboardFragment() {

    companion object {

        /**
         * Created once in the companion and returned by every read of leaderboardType.
         */
        private val TYPE = LeaderboardType.Global(SnsLeaderboardType.POPULAR)

        @JvmStatic
        fun createInstance(properties: LeaderboardProperties) = LeaderboardMostPopularFragment().apply {
            arguments = createArgs(properties)
        }
    }

    override val leaderboardType: LeaderboardType
        get() = TYPE
}
