package io.wondrous.sns.leaderboard.fragment.adapter

import android.view.View

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.leaderboard.fragment.LeaderboardActionsCallback
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

/**
 * Row of a contest winner (a position below the contest's winner count): drawn on the contest's
 * colours, with the sweet-spot counter for a place in the contest's sweet spot.
 */
class LeaderboardWinnerViewHolder(
    _view: View,
    imageLoader: SnsImageLoader,
    callback: LeaderboardActionsCallback,
    locationEnabled: Boolean,
    isLiveIndicatorEnabled: Boolean
) : LeaderboardViewHolder<LeaderboardItem.Contest>(_view, imageLoader, callback, locationEnabled, isLiveIndicatorEnabled) {

    override fun bindUserPlace(item: LeaderboardItem.Contest, userPosition: Int) {
        // The medals of places 1 to 3 win over the sweet spot.
        if (item.isSweetSpot && userPosition > 3) {
            view.showSweetSpotCounter(userPosition)
        } else {
            super.bindUserPlace(item, userPosition)
        }
    }

    override fun bind(item: LeaderboardItem.Contest, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        itemView.setBackgroundColor(item.contestStyle.primaryColor)
        dividerView.setBackgroundColor(item.contestStyle.secondaryColor)
        view.setStyle(item.style)
    }
}
