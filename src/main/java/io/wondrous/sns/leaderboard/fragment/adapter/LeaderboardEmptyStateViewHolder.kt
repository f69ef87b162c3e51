/*
 * Holder for the empty-state row; it binds nothing beyond the base class, leaving the layout
 * static.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import android.view.View

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

class LeaderboardEmptyStateViewHolder(view: View) : RecyclerListViewHolder<LeaderboardItem.EmptyState>(view)
