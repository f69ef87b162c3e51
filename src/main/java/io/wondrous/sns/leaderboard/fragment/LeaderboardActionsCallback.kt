package io.wondrous.sns.leaderboard.fragment

import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

/**
 * What the rows of a leaderboard report back to its screen.
 */
interface LeaderboardActionsCallback {

    fun onUserClicked(user: LeaderboardItem.Item)

    /**
     * [follow] is the follow state asked for: true to follow the user, false to stop.
     */
    fun onFollowChanged(user: LeaderboardItem.Item, follow: Boolean)

    /**
     * [imageAction] is the action (a url) of the contest banner tapped.
     */
    fun onContestBannerClicked(imageAction: String)
}
