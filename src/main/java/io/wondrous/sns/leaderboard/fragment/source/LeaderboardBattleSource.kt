/*
 * Supplies pages of the battle-wins leaderboard. loadMore joins the cached current user id with
 * one repository page and maps each entry to a Global item. It then advances the shared offset and
 * cursor and records the current user's own entry. A page request reads nextCursor when loadMore
 * is called, so the next page must be requested only after the previous one has emitted. reset
 * clears paging so the list starts over, while live-broadcast queries and style return fixed
 * answers.
 */
package io.wondrous.sns.leaderboard.fragment.source

import android.graphics.Color
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItemStyle
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle
import io.reactivex.Observable

class LeaderboardBattleSource(
        private val videoRepository: VideoRepository,
        private val profileRepository: SnsProfileRepository,
        private val battlesRepository: BattlesRepository
) : LeaderboardSource {

    /**
     * cache() runs the profile lookup once and replays its id to later loadMore and currentUserId
     * subscribers.
     */
    private val currentUserId = profileRepository.currentUserId().cache()

    /**
     * Built on first use, and the same instance is given to every item this source creates.
     */
    private val createStyle by lazy {
        LeaderboardItemStyle(
                textColor = Color.parseColor("#828C90"),
                primaryColor = Color.WHITE,
                secondaryColor = Color.WHITE,
                tertiaryColors = listOf(Color.parseColor("#2C66DA"), Color.parseColor("#D0021B"))
        )
    }

    /**
     * Count of items received so far, used to number entries that arrive without a server
     * position.
     */
    private var offset = 0

    /**
     * Null both before the first page and once the server returns no further cursor.
     */
    private var nextCursor: String? = null

    /**
     * Replaced by every loaded page with that response's current-user entry, or null when it has
     * none.
     */
    private var _selfUserPosition: LeaderboardItem.Item? = null

    override fun getSelfUserPosition(): LeaderboardItem.Item? = _selfUserPosition

    private fun getBattlePeriod(slice: LeaderboardSlice): String = when (slice) {
        LeaderboardSlice.ALL_TIME -> "all"
        LeaderboardSlice.THIS_WEEK -> "week"
        LeaderboardSlice.TODAY -> "today"
        LeaderboardSlice.NOW -> "now"
    }

    override fun currentUserId() = currentUserId

    override fun getListOfLiveBroadcasts(items: List<LeaderboardItem>): Observable<List<String>> {
        return Observable.just(emptyList())
    }

    override fun getStyle(): Observable<LeaderboardStyle> {
        return Observable.just(LeaderboardStyle.NONE)
    }

    /**
     * Emits at most one id, the user's most recent broadcast, or an empty list if any step in that
     * chain is null; isActive is not checked.
     */
    override fun getUserActiveBroadcasts(item: LeaderboardItem.Item): Observable<List<String>> {
        return Observable.just(item.userDetails.userBroadcastDetails?.mostRecentBroadcast?.id?.let { listOf(it) } ?: emptyList())
    }

    override fun loadMore(slice: LeaderboardSlice): Observable<List<LeaderboardItem>> {
        // If either source errors, the combiner never runs, so offset and cursor stay unchanged.
        return Observable.combineLatest(
                currentUserId,
                battlesRepository.getBattleWinsLeaderboard(
                        period = getBattlePeriod(slice),
                        cursor = nextCursor,
                        limit = BATTLES_WINS_PAGE_SIZE
                ).toObservable(),
                { userMeId: String, response: SnsLeaderboardPaginatedCollection ->
                    response.items.mapIndexed { index, item ->
                        toLeaderboardItem(item, userMeId, offset + index)
                    }.also {
                        // The current user's entry falls back to position -1 rather than a list
                        // index.
                        _selfUserPosition = response.currentUser?.let { toLeaderboardItem(it, userMeId, -1) }
                        // With offset 20 and a 20-item page, entries get fallback positions 20 to
                        // 39 and offset becomes 40.
                        offset += response.items.size
                        // A null cursor here makes moreLeadersExists false.
                        nextCursor = response.nextCursor
                    }
                }
        )
    }

    override fun moreLeadersExists(): Boolean {
        return nextCursor != null
    }

    /**
     * _selfUserPosition is left as is until the next page replaces it.
     */
    override fun reset() {
        nextCursor = null
        offset = 0
    }

    /**
     * The server's position wins when present, and isLive is false when broadcast details are
     * missing.
     */
    private fun toLeaderboardItem(viewer: SnsTopFansLeaderboardViewer, userMeId: String, fallbackPosition: Int) =
            LeaderboardItem.Global(
                    score = viewer.score,
                    isFollowing = viewer.userDetails.relations.following,
                    isSelf = viewer.userDetails.tmgUserId == userMeId,
                    userDetails = viewer.userDetails,
                    isLive = viewer.userDetails.userBroadcastDetails?.mostRecentBroadcast?.isActive ?: false,
                    position = viewer.position ?: fallbackPosition,
                    style = createStyle
            )

    companion object {
        // Requested size only; offset grows by the number of items actually returned.
        private const val BATTLES_WINS_PAGE_SIZE = 20
    }
}
