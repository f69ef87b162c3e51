/*
 * Groups the View, Model and Presenter contracts for one leaderboard screen. The Presenter takes
 * user actions, refresh, paging, time-slice changes and detach. The Model adds follow and config
 * flags on top of LeaderboardSource. The View receives state switches, leader lists, style updates
 * and navigation requests.
 */
package io.wondrous.sns.leaderboard.fragment

import io.wondrous.sns.data.events.model.SnsEventLiveViewBroadcastBody
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.leaderboard.LeaderboardSlice
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardStyle
import io.wondrous.sns.leaderboard.fragment.source.LeaderboardSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class LeaderboardMvp {

    interface View {
        fun showLoadingState()
        fun showDataState()
        fun showErrorState()
        fun showEmptyState()
        fun showNetworkErrorState()
        fun setLeaders(items: List<LeaderboardItem>)
        fun addLeaders(items: List<LeaderboardItem>)
        fun navigateToBroadcast(broadcastId: String, source: String)
        fun navigateToBrowser(url: String)
        fun scrollToTheTop()
        fun onLiveIndicatorConfig(isLiveIndicatorEnabled: Boolean)
        fun updateUserFollowedState(tmgUserId: String, isFollowing: Boolean)
        fun showProfile(user: SnsUserDetails, isUserMe: Boolean)
        /**
         * source defaults to "leaderboards" when callers omit it; implementations inherit that
         * default and may not declare their own.
         */
        fun navigateToBroadcastsList(broadcastIds: List<String>, startingPosition: Int, score: String?, source: String = "leaderboards", detailedSourceInfo: SnsEventLiveViewBroadcastBody.DetailedSourceInfo)
        fun navigateToModal(url: String)
        fun updateLeaderboardStyle(style: LeaderboardStyle)

        /**
         * Bind self user position to the view depending on the implementation
         * @param item Up-to-date info about the current user's position on the leaderboard.
         */
        fun bindSelfUserPosition(item: LeaderboardItem.Item?)
    }

    /**
     * Because this extends LeaderboardSource, LeaderboardModel meets that part by delegating to
     * its injected source.
     */
    interface Model : LeaderboardSource {
        fun updateFollow(tmgUserId: String, follow: Boolean, followSource: String): Completable
        val isLiveIndicatorEnabled: Observable<Boolean>
        val isSwipeLiveContestLeaderboardEnabled: Observable<Boolean>
        /**
         * This value and isLiveNowNavigateToStream are fixed per fragment from
         * LeaderboardProperties. The Observable members follow remote config.
         */
        val isBannerClickedByViewer: Boolean
        val isLiveNowNavigateToStream: Boolean
        val isModalWebViewDisplayEnabled: Observable<Boolean>
    }

    interface Presenter {
        fun onContestBannerSelected(url: String)
        /**
         * items defaults to null, so callers may pass only the selected user.
         */
        fun onUserSelected(user: LeaderboardItem.Item, items: List<LeaderboardItem>? = null)
        fun onRefreshTriggered()
        fun followChanged(tmgUserId: String, newFollow: Boolean, followSource: String)
        fun onTimeSliceChanged(slice: LeaderboardSlice)
        fun onViewDetached()
        /**
         * Receives the emitter that the implementation uses to deliver the next batch of items.
         */
        fun onPaginate(result: ObservableEmitter<List<LeaderboardItem>>): Boolean
    }
}
