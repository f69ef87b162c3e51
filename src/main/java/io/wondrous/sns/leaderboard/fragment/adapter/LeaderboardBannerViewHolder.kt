/*
 * Shows the contest banner row. It loads the banner image and tints the row when the contest has
 * winners. Taps are reported with the banner's site URL through the actions callback.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import android.graphics.Color
import android.view.View

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.contest.view.ContestBannerView
import io.wondrous.sns.leaderboard.fragment.LeaderboardActionsCallback
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

import sns.core.R

class LeaderboardBannerViewHolder(
    private val _view: View,
    private val imageLoader: SnsImageLoader,
    private val callback: LeaderboardActionsCallback
) : RecyclerListViewHolder<LeaderboardItem.Banner>(_view) {

    private val contestBannerView : ContestBannerView = _view.findViewById(R.id.snsLeaderboardBannerItem)

    init {
        // The click reads the item bound at click time, so a tap before the first bind is ignored.
        contestBannerView.setOnClickListener {
            val item : LeaderboardItem.Banner? = this.item
            if (item != null) {
                callback.onContestBannerClicked(item.siteUrl)
            }
        }
    }

    override fun bind(item: LeaderboardItem.Banner, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        // Both branches set the background, so a recycled holder never keeps the previous banner's
        // color.
        if (item.style.winners > 0) {
            _view.setBackgroundColor(item.style.primaryColor)
        } else {
            _view.setBackgroundColor(Color.TRANSPARENT)
        }

        // Without a URL the bundled banner drawable is shown; the same drawable is the error
        // fallback when loading fails.
        if (item.imageUrl != null) {
            imageLoader.loadImage(item.imageUrl, contestBannerView.imageView, SnsImageLoader.Options.with().error(R.drawable.sns_contest_banner).build())
        } else {
            contestBannerView.imageView.setImageResource(R.drawable.sns_contest_banner)
        }
    }
}
