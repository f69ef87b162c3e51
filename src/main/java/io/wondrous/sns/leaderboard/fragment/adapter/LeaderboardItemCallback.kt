/*
 * Combines the banner, global and contest callbacks into one DiffUtil callback for mixed
 * leaderboard lists by dispatching on the types of both items.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

class LeaderboardItemCallback : DiffUtil.ItemCallback<LeaderboardItem>() {

    private val banner = BannerItemCallback()
    private val contest = ContestItemCallback()
    private val global = GlobalItemCallback()

    /**
     * Items of different types always differ. Any type without its own callback, such as empty
     * state or countdown, never matches itself either, so the differ treats such rows as removed
     * and reinserted on each new list.
     */
    override fun areItemsTheSame(oldItem: LeaderboardItem, newItem: LeaderboardItem): Boolean {
        return when {
            oldItem is LeaderboardItem.Banner && newItem is LeaderboardItem.Banner -> {
                banner.areItemsTheSame(oldItem, newItem)
            }
            oldItem is LeaderboardItem.Global && newItem is LeaderboardItem.Global -> {
                global.areItemsTheSame(oldItem, newItem)
            }
            oldItem is LeaderboardItem.Contest && newItem is LeaderboardItem.Contest -> {
                contest.areItemsTheSame(oldItem, newItem)
            }
            else -> false
        }
    }

    /**
     * DiffUtil only asks this for pairs that areItemsTheSame accepted, so the same type pairs
     * apply and everything else returns false.
     */
    override fun areContentsTheSame(oldItem: LeaderboardItem, newItem: LeaderboardItem): Boolean {
        return when {
            oldItem is LeaderboardItem.Banner && newItem is LeaderboardItem.Banner -> {
                banner.areContentsTheSame(oldItem, newItem)
            }
            oldItem is LeaderboardItem.Global && newItem is LeaderboardItem.Global -> {
                global.areContentsTheSame(oldItem, newItem)
            }
            oldItem is LeaderboardItem.Contest && newItem is LeaderboardItem.Contest -> {
                contest.areContentsTheSame(oldItem, newItem)
            }
            else -> false
        }
    }
}
