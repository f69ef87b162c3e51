/*
 * Loads a global leaderboard page by page, marking which entry is the current user, and keeps the
 * paging position between calls. loadMore combines the cached current user id with one repository
 * page. It converts each leader and the optional self position into Global items that share one
 * style. getLeaders updates offset and moreLeaders as each page arrives, so moreLeadersExists
 * reflects the last page received, while reset rewinds the offset for a fresh first page.
 */
package io.wondrous.sns.leaderboard.fragment.source

import io.wondrous.sns.data.LeaderboardRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.SnsLeaderboardsUserDetails
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.data.model.leaderboard.GetLeaderboardResponse
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItemStyle
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle

import android.graphics.Color

import io.reactivex.Observable

class LeaderboardGlobalSource(
    private val leaderboardType: LeaderboardType.Global,
    private val leaderboardRepository: LeaderboardRepository,
    private val videoRepository: VideoRepository,
    private val profileRepository: SnsProfileRepository
) : LeaderboardSource {

    /**
     * cache() runs the profile lookup once and replays the id to every later loadMore and
     * currentUserId subscriber.
     */
    private val currentUserIdSource = profileRepository
        .currentUserId()
        .cache()

    private var moreLeaders = true
    private var offset = 0
    private var _selfUserPosition: LeaderboardItem.Item? = null

    private val createStyle by lazy {
        LeaderboardItemStyle(
            primaryColor = Color.parseColor("#828C90"),
            secondaryColor = Color.WHITE,
            textColor = Color.WHITE,
            tertiaryColors = listOf(Color.parseColor("#02B3B3"), Color.parseColor("#6D4A92"))
        )
    }

    /**
     * isSelf compares tmgUserId with the current user's id, and isLive is false whenever the
     * broadcast details or the most recent broadcast are absent.
     */
    private fun convertToItem(details: SnsLeaderboardsUserDetails, userMeId: String) =
        LeaderboardItem.Global(
            score = details.score,
            isFollowing = details.isFollowed,
            isSelf = details.userDetails.tmgUserId == userMeId,
            userDetails = details.userDetails,
            isLive = details.userDetails.userBroadcastDetails?.mostRecentBroadcast?.isActive ?: false,
            position = details.rank,
            style = createStyle
        )

    // Advances the paging offset and records whether more leaders remain.
    private fun getLeaders(slice: LeaderboardSlice) =
        leaderboardRepository.getLeaderboard(leaderboardType.leaderboardId, slice.period(), offset).map {
            // Example: a totalCount of 45 with pages of 20 gives offsets 20, 40 and 45, and only
            // the third page sets moreLeaders to false.
            offset += it.leaders.size
            moreLeaders = offset < it.totalCount
            it
        }

    override fun moreLeadersExists() = moreLeaders

    override fun currentUserId(): Observable<String> = currentUserIdSource

    override fun getUserActiveBroadcasts(item: LeaderboardItem.Item): Observable<List<String>> =
        videoRepository.getActiveBroadcastByUser(item.getParseUserId())
            .toObservable()
            .map { it.map(SnsVideo::getObjectId) }

    /**
     * Only the offset is rewound here, so moreLeaders keeps its last value until the next page
     * arrives.
     */
    override fun reset() {
        offset = 0
    }

    override fun loadMore(slice: LeaderboardSlice): Observable<List<LeaderboardItem>> {
        // Each call requests a new page at the current offset. The self position is overwritten on
        // every page and becomes null when a response omits it.
        return Observable.combineLatest(
            currentUserIdSource,
            getLeaders(slice),
            { userMe: String, response: GetLeaderboardResponse ->
                _selfUserPosition = response.selfUserPosition?.let {
                    convertToItem(it, userMe)
                }

                response.leaders.map { convertToItem(it, userMe) }
            })
    }

    /**
     * This source never reports live broadcasts for a list and applies no overall style.
     */
    override fun getListOfLiveBroadcasts(items: List<LeaderboardItem>) = Observable.just<List<String>>(emptyList())
    override fun getSelfUserPosition(): LeaderboardItem.Item? = _selfUserPosition
    override fun getStyle(): Observable<LeaderboardStyle> = Observable.just(LeaderboardStyle.NONE)
}
