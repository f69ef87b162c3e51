package io.wondrous.sns.leaderboard.fragment.adapter

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

class GlobalItemCallback : DiffUtil.ItemCallback<LeaderboardItem.Global>() {

    /**
     * A row stands for one user, so rows of the same user are the same item.
     */
    override fun areItemsTheSame(oldItem: LeaderboardItem.Global, newItem: LeaderboardItem.Global): Boolean {
        return oldItem.tmgUserId == newItem.tmgUserId
    }

    override fun areContentsTheSame(oldItem: LeaderboardItem.Global, newItem: LeaderboardItem.Global): Boolean {
        return oldItem == newItem && oldItem.isFollowed == newItem.isFollowed
    }
}
