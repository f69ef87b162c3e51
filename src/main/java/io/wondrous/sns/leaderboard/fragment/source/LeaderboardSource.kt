package io.wondrous.sns.leaderboard.fragment.source

import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle

import unnamed.ou8

interface LeaderboardSource {
    fun moreLeadersExists(): Boolean
    fun currentUserId(): ou8<String>
    fun getUserActiveBroadcasts(item: LeaderboardItem.Item): ou8<List<String>>
    /**
     * Returns the next page of items for the given slice.
     */
    fun loadMore(slice: LeaderboardSlice): ou8<List<LeaderboardItem>>
    fun reset()
    fun getListOfLiveBroadcasts(items: List<LeaderboardItem>): ou8<List<String>>
    fun getSelfUserPosition(): LeaderboardItem.Item?
    fun getStyle(): ou8<LeaderboardStyle>

    /**
     * Null by default, so sources that page by offset need not override it.
     */
    fun nextCursor(): String? = null
}
