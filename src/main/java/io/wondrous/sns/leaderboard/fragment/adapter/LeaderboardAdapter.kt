/*
 * Drives the leaderboard RecyclerView. Each item's class picks a layout resource that doubles as
 * the view type, and for contest rows the rank also matters. onCreateViewHolder then inflates that
 * layout and builds the matching holder. List changes go through an asynchronous differ built from
 * LeaderboardItemCallback. Two display flags are handed to holders when they are created, and
 * changing either one triggers a full refresh. Follow state is patched in place on the current
 * items rather than through a new list.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.leaderboard.LeaderboardType
import io.wondrous.sns.leaderboard.fragment.LeaderboardActionsCallback
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

private typealias ItemViewHolder = RecyclerListViewHolder<LeaderboardItem>

class LeaderboardAdapter(
    private val leaderboardType: LeaderboardType,
    private val imageLoader: SnsImageLoader,
    private val callback: LeaderboardActionsCallback
) : RecyclerListAdapter<LeaderboardItem, ItemViewHolder>(AsyncDifferAdapterDelegate.createFactory(LeaderboardItemCallback())) {

    // Both flags are read only in onCreateViewHolder and passed into each new holder's
    // constructor.
    private var isLiveIndicatorEnabled = false
    private var isLocationLabelEnabled = true

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItems()[position]) {
            is LeaderboardItem.EmptyState -> R.layout.sns_leaderboard_empty_generic
            is LeaderboardItem.Banner -> R.layout.sns_leaderboard_banner_item
            is LeaderboardItem.Global -> R.layout.sns_leaderboard_default_item
            is LeaderboardItem.ContestCountdown -> R.layout.sns_leaderboard_contest_countdown_item
            is LeaderboardItem.Contest -> {
                // Position is zero-based, so with winners = 3 the rows at positions 0, 1 and 2 get
                // the winner layout and position 3 falls back to the default row.
                if (item.position < item.contestStyle.winners) {
                    R.layout.sns_leaderboard_contest_winner_item
                } else {
                    R.layout.sns_leaderboard_default_item
                }
            }
            else -> throw IllegalStateException("Unknown item: $item")
        }
    }

    fun onLiveIndicatorConfig(enabled: Boolean) {
        // Refreshes only when the value actually changes; setting the same value twice does
        // nothing.
        if (isLiveIndicatorEnabled != enabled) {
            isLiveIndicatorEnabled = enabled
            notifyDataSetChanged()
        }
    }

    fun onLocationLabelConfig(enabled: Boolean) {
        if (isLocationLabelEnabled != enabled) {
            isLocationLabelEnabled = enabled
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The view type is a layout id, so it is inflated directly.
        val inflated = parent.inflate(viewType, false)
        if (viewType == R.layout.sns_leaderboard_empty_generic) {
            // Sets empty state height to wrap its content.
            val params = inflated.layoutParams as RecyclerView.LayoutParams
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT
            inflated.layoutParams = params
            @Suppress("UNCHECKED_CAST")
            return LeaderboardEmptyStateViewHolder(inflated) as ItemViewHolder
        }

        val holder: ItemViewHolder = when (viewType) {
            R.layout.sns_leaderboard_banner_item -> LeaderboardBannerViewHolder(inflated, imageLoader, callback)
            R.layout.sns_leaderboard_contest_countdown_item -> LeaderboardContestCountdownViewHolder(inflated)
            // Global items and non-winner contest rows share this layout and holder.
            R.layout.sns_leaderboard_default_item -> {
                LeaderboardGlobalViewHolder(inflated, imageLoader, callback, leaderboardType, isLocationLabelEnabled, isLiveIndicatorEnabled)
            }
            R.layout.sns_leaderboard_contest_winner_item -> {
                LeaderboardWinnerViewHolder(inflated, imageLoader, callback, isLocationLabelEnabled, isLiveIndicatorEnabled)
            }
            else -> throw IllegalStateException("Unknown view type: $viewType")
        } as ItemViewHolder

        return holder
    }

    override fun submitList(list: List<LeaderboardItem>?) {
        super.submitList(list)

        // A null list additionally forces a full refresh after the differ has been handed the
        // list.
        if (list == null) {
            notifyDataSetChanged()
        }
    }

    fun updateFollow(tmgUserId: String, follow: Boolean) {
        // The matching item is mutated in place and only its row is redrawn; the loop stops at the
        // first item with that user id, so later items for the same user keep their old state.
        getItems().forEachIndexed { index, item ->
            if (item is LeaderboardItem.Item && item.tmgUserId == tmgUserId) {
                item.isFollowed = follow
                notifyItemRangeChanged(index, 1)
                return
            }
        }
    }
}
