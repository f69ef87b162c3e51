/*
 * Shows the contest countdown row, tinting it like the banner and starting the timer toward the
 * contest's end time.
 */
package io.wondrous.sns.leaderboard.fragment.adapter

import android.graphics.Color
import android.view.View

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.countdown.SnsCountDownView
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem

import sns.core.R

class LeaderboardContestCountdownViewHolder(itemView: View
) : RecyclerListViewHolder<LeaderboardItem.ContestCountdown>(itemView) {

    private val contestTimerView : SnsCountDownView = itemView.findViewById(R.id.sns_contest_remaining_time)

    override fun bind(item: LeaderboardItem.ContestCountdown, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        itemView.setBackgroundColor(if (item.style.winners > 0) item.style.primaryColor else Color.TRANSPARENT)
        // startTimer is called on every bind with the new item's end time, including when a holder
        // is recycled.
        contestTimerView.startTimer(item.endTimeMs)
    }
}
