/*
 * Supplies a contest leaderboard to the leaderboard screen as pages of LeaderboardItem rows. Each
 * loadMore combines the current user id, the contest, the leaderboard config and one page of
 * leaders, and the first page also gets a countdown, a banner and possibly an empty-state row. The
 * page cursor, the running row offset and the caller's own placement are kept as mutable fields
 * and updated as each page is emitted. Pages must be loaded in order, and reset must be called
 * before loading again from the top.
 */
package io.wondrous.sns.leaderboard.fragment.source

import android.graphics.Color
import com.jakewharton.rx.replayingShare
import io.reactivex.Observable
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ContestsRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.contests.SnsContestStyle
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItemStyle
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle
import io.wondrous.sns.util.SnsClock

class LeaderboardContestSource(
    private val leaderboardType: LeaderboardType.Contest,
    private val contestsRepository: ContestsRepository,
    profileRepository: SnsProfileRepository,
    configRepository: ConfigRepository,
    private val snsClock: SnsClock
) : LeaderboardSource {

    /**
     * Null before the first page and after reset. It also becomes null whenever the server returns
     * no further cursor.
     */
    private var nextCursor: String? = null
    /**
     * Number of user rows emitted since reset. It is the zero-based fallback position for rows the
     * server sends without one. For example, after a 20-row page, the third row of the next page
     * falls back to 22.
     */
    private var offset = 0

    private var _selfUserPosition: LeaderboardItem.Item? = null

    override fun getSelfUserPosition(): LeaderboardItem.Item? = _selfUserPosition

    /**
     * Cached so the user id is fetched once and replayed to every loadMore subscription.
     */
    private val currentUserId: Observable<String> = profileRepository
        .currentUserId()
        .cache()

    private val leaderboardConfig: Observable<LeaderboardConfig> = configRepository.leaderboardConfig

    /**
     * Shares one upstream request between getStyle and every loadMore, and replays the latest
     * contest to later subscribers.
     */
    private val contest: Observable<SnsContest> = contestsRepository
        .getContest(leaderboardType.contestId)
        .replayingShare()

    /**
     * A server position wins over fallbackPosition. isSweetSpot receives the one-based rank, so
     * zero-based position 4 is checked as rank 5.
     */
    private fun convertItem(
        item: SnsTopFansLeaderboardViewer,
        contest: SnsContest,
        userMeId: String,
        fallbackPosition: Int
    ) = with(item) {
        LeaderboardItem.Contest(
            score = score,
            following = userDetails.relations.following,
            me = userDetails.tmgUserId == userMeId,
            userDetails = userDetails,
            isLive = userDetails.userBroadcastDetails?.mostRecentBroadcast?.isActive ?: false,
            contestStyle = contest.style,
            available = pillType,
            isSweetSpot = contest.isSweetSpot((position ?: fallbackPosition) + 1),
            position = this.position ?: fallbackPosition,
            style = createItemStyle(contest.style)
        )
    }

    /**
     * A tertiary color of -1 counts as unset and falls back to two fixed colors. Any other value
     * becomes a one-color list.
     */
    private fun createItemStyle(style: SnsContestStyle) = LeaderboardItemStyle(
        textColor = style.textColor,
        primaryColor = style.primaryColor,
        secondaryColor = style.secondaryColor,
        tertiaryColors = style.tertiaryColor
            .takeIf { it != -1 }
            ?.let { listOf(it) }
            ?: listOf(
                Color.parseColor("#02B3B3"),
                Color.parseColor("#6D4A92")
            )
    )

    /**
     * Only Item rows can be live. Countdown, banner and empty-state rows never are.
     */
    private fun isBroadcastActive(item: LeaderboardItem) =
        when (item) {
            is LeaderboardItem.Item -> item
                .userDetails
                .userBroadcastDetails
                ?.mostRecentBroadcast
                ?.isActive ?: false
            else -> false
        }

    override fun currentUserId() = currentUserId

    override fun getStyle() = contest
        .map {
            LeaderboardStyle(
                it.style.winners,
                it.style.primaryColor,
                it.style.secondaryColor
            )
        }

    /**
     * Deferred so the broadcast details are read when subscribed. Emits the broadcast id in a
     * one-element list if it is active, otherwise an empty list.
     */
    override fun getUserActiveBroadcasts(item: LeaderboardItem.Item): Observable<List<String>> = Observable.defer {
        val broadcast = item
            .userDetails
            .userBroadcastDetails
            ?.mostRecentBroadcast

        if (broadcast?.isActive == true) {
            Observable.just(listOf(broadcast.id))
        } else {
            Observable.just(emptyList())
        }
    }

    /**
     * After the filter, every remaining row is an Item whose most recent broadcast is active. The
     * cast and !! below depend on isBroadcastActive checking that same chain.
     */
    override fun getListOfLiveBroadcasts(items: List<LeaderboardItem>): Observable<List<String>> = Observable.defer {
        if (items != null) {
            Observable.just(
                items
                    .filter { isBroadcastActive(it) }
                    .map {
                        (it as LeaderboardItem.Item)
                            .userDetails
                            .userBroadcastDetails
                            ?.mostRecentBroadcast
                            ?.id!!
                    }
            )
        } else {
            Observable.just(emptyList())
        }
    }

    /**
     * Requests 20 leaders following the stored cursor. The lambda below runs once per combined
     * emission.
     */
    override fun loadMore(slice: LeaderboardSlice): Observable<List<LeaderboardItem>> {
        val contestLeaderboard = contestsRepository
            .getContestLeaderboard(leaderboardType.contestId, 20, nextCursor)

        return Observable.combineLatest(
            currentUserId,
            contest,
            leaderboardConfig,
            contestLeaderboard
        ) { currentUserId, contest, config, response ->

            val countdown = if (nextCursor == null
                && config.contestCountdownEnabled
                && contest.isActive(snsClock.currentTime())
            ) {
                // Added only on the first page, when the config enables it and the contest is
                // active at the clock's current time.
                listOf(
                    LeaderboardItem.ContestCountdown(
                        contest.endTimeMs,
                        contest.style
                    )
                )
            } else {
                emptyList()
            }

            // The banner appears only on the first page.
            val banner = if (nextCursor == null) {
                listOf(
                    LeaderboardItem.Banner(
                        contest.style.bannerImageUrl,
                        contest.style.siteUrl.orEmpty(),
                        contest.style
                    )
                )
            } else {
                emptyList()
            }

            val users = response.items
                .mapIndexed { index, item -> convertItem(item, contest, currentUserId, offset + index) }

            // Advanced per emitted page so the next page's fallback positions continue the
            // numbering.
            offset += users.size

            (countdown + banner + users)
                .toMutableList()
                .apply {
                    // Only an empty first page gets the empty-state row; later empty pages add
                    // nothing.
                    if (users.isEmpty() && nextCursor == null) {
                        add(LeaderboardItem.EmptyState)
                    }
                }
                .also {
                    // Converted with fallback -1, so the caller's row reads -1 if the server omits
                    // its position. It is null when self placement is disabled or the response has
                    // no current user.
                    _selfUserPosition = if (config.contestSelfPlacementEnabled) {
                        response.currentUser?.run { convertItem(this, contest, currentUserId, -1) }
                    } else {
                        null
                    }
                    // Stored last so the first-page checks above still see the cursor this page
                    // was requested with.
                    nextCursor = response.nextCursor
                }
        }
    }

    override fun moreLeadersExists() = nextCursor != null

    override fun nextCursor(): String? = nextCursor

    /**
     * Clears paging state only. The self position stays until the next page overwrites it.
     */
    override fun reset() {
        nextCursor = null
        offset = 0
    }
}
