package io.wondrous.sns.spotlights

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.countdown.SnsCountDownView
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.spotlight.SpotlightDetailsItem
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

/**
 * The users who spotlighted the streamer, page by page: each row shows the user's photo and name,
 * the score image of their spotlight and the time their spotlight still lasts. A tap on a row is
 * passed to [onItemClick].
 */
class SpotlightDetailsListAdapter(
    private val imageLoader: SnsImageLoader,
    private val onItemClick: (SpotlightDetailsItem) -> Unit
) : PagedListAdapter<SpotlightDetailsItem, SpotlightDetailsListAdapter.ViewHolder>(DiffCallback) {

    private val avatarOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(sns.common.ui.R.drawable.sns_empty_avatar_round)
        .build()

    /**
     * Seconds before the end from which a row's remaining time is highlighted. Every row is redrawn
     * when it changes.
     */
    private var highlightRemainingTimeSeconds = 0L

    fun setHighlightRemainingTime(seconds: Long) {
        if (highlightRemainingTimeSeconds != seconds) {
            highlightRemainingTimeSeconds = seconds
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_spotlight_details_item, false)) {

        private val avatar: ImageView by viewId(R.id.sns_spotlight_details_item_avatar)
        private val name: TextView by viewId(R.id.sns_spotlight_details_item_name)
        private val score: ImageView by viewId(R.id.sns_spotlight_details_item_score)
        private val timer: SnsCountDownView by viewId(R.id.sns_spotlight_details_item_timer)

        init {
            itemView.setOnClickListener {
                // A holder without an adapter position (being removed) ignores the tap.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    getItem(absoluteAdapterPosition)?.let(onItemClick)
                }
            }
        }

        fun bind(item: SpotlightDetailsItem) {
            imageLoader.loadImage(item.profile.profilePicSquare, avatar, avatarOptions)
            name.text = Profiles.formatFullName(item.profile)
            imageLoader.loadImage(item.scoreImageUrl, score)
            timer.updateHighlightRemainingTimeInSeconds(highlightRemainingTimeSeconds)
            // The item gives the time left in ms when the page was loaded, and when that was.
            timer.startTimer(item.loadedAtMs + item.expireInMs)
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<SpotlightDetailsItem>() {
        override fun areItemsTheSame(oldItem: SpotlightDetailsItem, newItem: SpotlightDetailsItem) =
            oldItem.userId == newItem.userId

        override fun areContentsTheSame(oldItem: SpotlightDetailsItem, newItem: SpotlightDetailsItem) =
            oldItem == newItem
    }
}
