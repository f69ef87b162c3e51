/*
 * Matches leaderboard banners between lists for DiffUtil: identity by image URL, content by
 * equality.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

class BannerItemCallback : DiffUtil.ItemCallback<LeaderboardItem.Banner>() {

    /**
     * Two banners that both lack an image URL count as the same item.
     */
    override fun areItemsTheSame(oldItem: LeaderboardItem.Banner, newItem: LeaderboardItem.Banner): Boolean {
        return oldItem.imageUrl == newItem.imageUrl
    }

    override fun areContentsTheSame(oldItem: LeaderboardItem.Banner, newItem: LeaderboardItem.Banner): Boolean {
        return oldItem == newItem
    }
}
