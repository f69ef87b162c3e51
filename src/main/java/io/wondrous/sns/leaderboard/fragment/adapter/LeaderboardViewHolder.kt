/*
 * Base holder for ranked user rows. Its constructor wires row taps and follow taps to the actions
 * callback, using whichever item is bound at that moment. bind fills the shared item view: name,
 * optional details, avatar, earnings, follow state, badges, rank icon, live marker and divider.
 * Contest items then get their earnings pill restyled by pill type.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.IntRange

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsPillType
import io.wondrous.sns.leaderboard.fragment.LeaderboardActionsCallback
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.leaderboard.views.SnsLeaderboardAdapterItemView
import io.wondrous.sns.util.extensions.getString
import io.wondrous.sns.util.extensions.setVisible

import sns.core.R

abstract class LeaderboardViewHolder<T : LeaderboardItem.Item>(
    private val _view: View,
    private val imageLoader: SnsImageLoader,
    private val callback: LeaderboardActionsCallback,
    private val isDetailsEnabled : Boolean,
    private val isLiveIndicatorEnabled : Boolean
) : RecyclerListViewHolder<T>(_view) {

    internal val view : SnsLeaderboardAdapterItemView = itemView.findViewById(R.id.snsLeaderboardAdapterItem)
    internal val dividerView : View = itemView.findViewById(R.id.snsLeaderboardItemDivider)

    init {
        // Both listeners read the currently bound item, so taps before the first bind do nothing.
        itemView.setOnClickListener {
            val item : T? = this.item
            if(item != null) {
                callback.onUserClicked(item)
            }
        }
        view.setFollowClickListener{
            val item : T? = this.item
            if(item != null) {
                // Requests the opposite of the item's current follow state; the item itself is not
                // changed here.
                callback.onFollowChanged(item, !item.isFollowed)
            }
        }
    }

    @CallSuper
    protected open fun bindUserPlace(item: T, @IntRange(from = 1) userPosition: Int) {
        when (userPosition) {
            1 -> view.showGoldIcon()
            2 -> view.showSilverIcon()
            3 -> view.showBronzeIcon()
            else -> view.showCounter(userPosition)
        }
    }

    override fun bind(item: T, position: Int, items: List<Any>) {
        super.bind(item, position, items)

        view.setFollowEnabled(!item.isUserMe)
        view.setUserName(item.fullName)
        // Details text is set only when enabled, but visibility is updated on every bind.
        if (isDetailsEnabled) {
            view.setUserDetails(item.details)
        }
        view.setUserDetailsVisible(isDetailsEnabled)
        view.setUserImage(imageLoader, item.imageUrl)
        view.setUserEarnings(item.earnings)
        view.setFollowed(item.isFollowed)
        view.setUserBadges(item.isTopStreamer, item.isTopGifter)
        if (item.isTopGifter) {
            view.setTopGifterBadgeStyle(item.badgeTier)
        }
        // Item positions are zero-based, so position 0 is shown as first place.
        bindUserPlace(item, item.position + 1)
        view.setIsLive(isLiveIndicatorEnabled && item.isLive)
        // Hides the divider on the last row; with 5 items, only position 4 has no divider.
        dividerView.setVisible(position != items.size - 1)
        if (item is LeaderboardItem.Contest) {
            // Runs after the generic setup, so for contest rows it overrides the earnings pill set
            // earlier, including one set in a subclass constructor.
            when (item.pillType) {
                SnsPillType.XP -> {
                    view.setUserEarnings(R.string.sns_contest_user_earnings_format, item.earnings, getString(R.string.sns_xp))
                    view.setUserEarningsDrawable(R.color.sns_xp_pill_color, 0)
                }
                SnsPillType.DIAMONDS -> {
                    view.setUserEarningsDrawable(R.color.sns_diamond_count_view_color, R.drawable.sns_ic_list_diamond_white)
                }
                SnsPillType.UNIQUE_GIFTER -> {
                    view.setUserEarningsDrawable(R.color.sns_uniques_gifter_view_color, 0)
                }
                SnsPillType.SUBSCRIBERS -> {
                    view.setUserEarningsDrawable(R.color.sns_subscription_pill_color, sns.live.subs.res.R.drawable.sns_ic_live_subscription_12dp)
                }
                else -> {
                    view.setUserEarningsDrawable(R.color.sns_default_pill_color, 0)
                }
            }

        }
    }
}
