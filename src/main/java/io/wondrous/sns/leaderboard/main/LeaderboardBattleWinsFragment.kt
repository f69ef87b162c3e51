/*
 * Supplies a leaderboard page fixed to the global battle-wins ranking, built through
 * createInstance so the given properties are stored as the fragment arguments.
 */
package io.wondrous.sns.leaderboard.main

import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.LeaderboardFragment
import io.wondrous.sns.leaderboard.fragment.LeaderboardProperties

class LeaderboardBattleWinsFragment : LeaderboardFragment() {

    companion object {
        @JvmStatic
        fun createInstance(properties: LeaderboardProperties) = LeaderboardBattleWinsFragment().apply {
            arguments = createArgs(properties)
        }
    }

    /**
     * A new Global value is built on each read here instead of being held in a companion constant.
     */
    override val leaderboardType: LeaderboardType
        get() = LeaderboardType.Global(SnsLeaderboardType.BATTLE_WINS)
}
