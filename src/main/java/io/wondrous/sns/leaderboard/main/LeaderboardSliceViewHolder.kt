/*
 * Holds one slice row, whose root view must itself be a CheckedTextView or the cast throws.
 */
package io.wondrous.sns.leaderboard.main

import android.view.View
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

class LeaderboardSliceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: CheckedTextView = view as CheckedTextView
}
