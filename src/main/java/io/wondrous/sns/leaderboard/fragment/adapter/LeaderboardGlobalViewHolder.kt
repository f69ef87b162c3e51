/*
 * Holder for the default leaderboard row, used for global entries and for contest entries below
 * the winner ranks. All binding comes from LeaderboardViewHolder. This class only picks the
 * earnings pill drawable, once at construction, from the leaderboard type.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import android.view.View

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.leaderboard.LeaderboardSpinnerItem
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.LeaderboardActionsCallback
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

class LeaderboardGlobalViewHolder(_view: View,
                                  imageLoader: SnsImageLoader,
                                  callback: LeaderboardActionsCallback,
                                  leaderboardType: LeaderboardType,
                                  locationEnabled: Boolean,
                                  isLiveIndicatorEnabled: Boolean
) : LeaderboardViewHolder<LeaderboardItem.Item>(_view, imageLoader, callback, locationEnabled, isLiveIndicatorEnabled
) {

    init {
        // Other leaderboard types leave the drawable untouched here; for contest items bind sets
        // it per row instead.
        if (leaderboardType is LeaderboardType.Global) {
            // The when has no else branch, so each SnsLeaderboardType value must be mapped here.
            val global = when (leaderboardType.leaderboardId) {
                SnsLeaderboardType.POPULAR -> LeaderboardSpinnerItem.MOST_POPULAR
                SnsLeaderboardType.DIAMONDS -> LeaderboardSpinnerItem.TOP_DIAMONDS
                SnsLeaderboardType.BATTLE_WINS -> LeaderboardSpinnerItem.BATTLE_WINS
            }
            view.setUserEarningsDrawable(global.imageBackgroundResourceId, global.imageResourceId)
        }
    }

}
