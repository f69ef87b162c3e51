/*
 * Tracking event that records which leaderboard tab is open under the "tab" key. Global tabs map
 * their leaderboard id to "diamonds", "popular" or "battle_wins", while contest tabs add no
 * property.
 */
package io.wondrous.sns.leaderboard.tracking

import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.tracking.Event

open class SnsLeaderboardsTabEvent<T : Event<*>?>(val name: String) : Event<T>(name) {
    fun putCurrentTab(currentTab: LeaderboardType): T {
        // Only global tabs add a "tab" value, so contest tab events are sent without one.
        when (currentTab) {
            is LeaderboardType.Global -> put(
                "tab",
                when (currentTab.leaderboardId) {
                    SnsLeaderboardType.DIAMONDS -> "diamonds"
                    SnsLeaderboardType.POPULAR -> "popular"
                    SnsLeaderboardType.BATTLE_WINS -> "battle_wins"
                }
            )
            is LeaderboardType.Contest -> {
            }
        }
        // Returns the event itself as T so callers can keep chaining put calls.
        return this as T
    }
}
