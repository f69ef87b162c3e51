/*
 * Shows the leaderboard time slices as checkable text rows and tracks which slice is selected. A
 * row click reports the slice to the listener, then makes it the selected slice, and every row is
 * redrawn so only the matching row is checked. Setting selectedSlice from outside also redraws
 * every row.
 */
package io.wondrous.sns.leaderboard.main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.leaderboard.LeaderboardSlice

import sns.core.R

import unnamed.ItemAdapter

class LeaderboardSliceAdapter(private val sliceClickListener: SliceClickListener) : ItemAdapter<LeaderboardSlice, LeaderboardSliceViewHolder>() {

    /**
     * Starts at THIS_WEEK, and the setter refreshes every row so the check mark moves.
     */
    var selectedSlice: LeaderboardSlice = LeaderboardSlice.THIS_WEEK
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemId(position: Int): Long {
        // The enum ordinal serves as the id, so each slice keeps the same id wherever it sits in
        // the list.
        return getItem(position).ordinal.toLong()
    }

    override fun onBindViewHolder(holder: LeaderboardSliceViewHolder, position: Int) {
        val item = getItem(position)

        holder.textView.run {
            setText(item.title())
            isChecked = item == selectedSlice
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardSliceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.sns_leaderboard_timeslice, parent, false)
        val holder = LeaderboardSliceViewHolder(itemView)
        itemView.setOnClickListener {
            // NO_POSITION means the holder has no current adapter position, for example while
            // being removed, so the click is ignored.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                getItem(holder.bindingAdapterPosition).also {
                    sliceClickListener.onSliceClicked(it)
                    selectedSlice = it
                }
                notifyDataSetChanged()
            }
        }
        return holder
    }

    interface SliceClickListener {
        fun onSliceClicked(slice: LeaderboardSlice)
    }
}
