/*
 * Defines what a leaderboard screen uses to page data: loadMore fetches the next slice,
 * moreLeadersExists says whether to ask again, and reset restarts paging.
 */
package io.wondrous.sns.leaderboard.fragment.source

import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle

import io.reactivex.Observable

interface LeaderboardSource {
    fun moreLeadersExists(): Boolean
    fun currentUserId(): Observable<String>
    fun getUserActiveBroadcasts(item: LeaderboardItem.Item): Observable<List<String>>
    fun loadMore(slice: LeaderboardSlice): Observable<List<LeaderboardItem>>
    fun reset()
    fun getListOfLiveBroadcasts(items: List<LeaderboardItem>): Observable<List<String>>
    fun getSelfUserPosition(): LeaderboardItem.Item?
    fun getStyle(): Observable<LeaderboardStyle>

    /**
     * Defaults to null, so offset-paged sources need not override it.
     */
    fun nextCursor(): String? = null
}
