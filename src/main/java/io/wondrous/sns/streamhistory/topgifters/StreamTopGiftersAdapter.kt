/*
 * Renders a paged RecyclerView list of a stream's top gifters, with each row showing an avatar,
 * name, formatted diamond count, optional location and a rank badge. The adapter holds one
 * image-options object and one number formatter that all inner view holders share. Rows are diffed
 * by userId to decide identity and by full equality to decide whether to rebind. A click on a row
 * is mapped back to the item at the holder's current position and handed to the supplied callback.
 */
package io.wondrous.sns.streamhistory.topgifters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

import java.text.NumberFormat

import sns.common.ui.R

import androidx.paging.PagedListAdapter

internal class StreamTopGiftersAdapter(
    private val imageLoader: SnsImageLoader,
    private val locationDisplayEnabled: Boolean,
    private val itemsClickListener: (SnsTopGifter) -> Unit
) : PagedListAdapter<SnsTopGifter, StreamTopGiftersAdapter.StreamTopGifterViewHolder>(StreamTopGifterDiffItemCallback()) {

    /**
     * Uses the default locale, so 12345 diamonds may show as "12,345" or with another grouping
     * separator.
     */
    private val numberFormatter = NumberFormat.getNumberInstance()
    /**
     * Rounded loading falls back to the empty round avatar when a load fails, which matches the
     * drawable set directly when there is no photo URL.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StreamTopGifterViewHolder(parent)

    override fun onBindViewHolder(holder: StreamTopGifterViewHolder, position: Int) {
        // PagedListAdapter returns null for placeholders that are not loaded yet, and such
        // positions are not bound here.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class StreamTopGifterViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(parent.inflate(sns.core.R.layout.sns_stream_top_gifter_item, false)) {

        private val photoImageView: ImageView by viewId(sns.core.R.id.sns_top_gifter_photo)
        private val fullNameTextView: TextView by viewId(sns.core.R.id.sns_top_gifter_full_name)
        private val locationTextView: TextView by viewId(sns.core.R.id.sns_top_gifter_location)
        private val diamondsTextView: TextView by viewId(sns.core.R.id.sns_top_gifter_diamonds_count)
        private val positionImageView: ImageView by viewId(sns.core.R.id.sns_top_gifter_position)
        private val positionNumberTextView: TextView by viewId(sns.core.R.id.sns_top_gifter_number_position)

        private fun bindPhoto(item: SnsTopGifter) {
            val photoSquare = item.photo.square
            // A null or empty square URL skips the image loader and shows the local avatar.
            if (photoSquare.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photoSquare, photoImageView, options)
            }
        }

        // The first three places show a cup, the rest show their number
        private fun bindPositionLabel(position: Int) {
            // Positions are zero-based, so position 0 gets the gold cup and position 5 shows the
            // text "6".
            if (position in 0..2) {
                val resId = when (position) {
                    0 -> sns.core.R.drawable.sns_ic_top_gold_cup
                    1 -> sns.core.R.drawable.sns_ic_top_silver_cup
                    else -> sns.core.R.drawable.sns_ic_top_bronze_cup
                }
                positionImageView.setImageResource(resId)

                positionNumberTextView.visibility = View.GONE
                positionImageView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the cup's space reserved while the number is
                // shown.
                positionImageView.visibility = View.INVISIBLE

                positionNumberTextView.visibility = View.VISIBLE
                positionNumberTextView.text = (position + 1).toString()
            }
        }

        init {
            itemView.setOnClickListener {
                // A click can arrive after the row was removed or during a layout pass, and then
                // no position is available. The item may also be a null placeholder.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val gifterAtPosition = getItem(absoluteAdapterPosition) ?: return@setOnClickListener
                itemsClickListener(gifterAtPosition)
            }
        }

        fun bind(item: SnsTopGifter) {
            bindPhoto(item)
            // The rank comes from the holder's position in the list, not from any field of the
            // item.
            bindPositionLabel(bindingAdapterPosition)

            fullNameTextView.text = item.fullName

            diamondsTextView.text = numberFormatter.format(item.diamondsInStream)

            // Visibility and text are both set on every bind because holders are recycled between
            // rows.
            locationTextView.visibility = if (locationDisplayEnabled) View.VISIBLE else View.GONE
            locationTextView.text = if (locationDisplayEnabled) {
                Users.formatUserLocation(item.location.city, item.location.state, item.location.country)
            } else {
                ""
            }
        }
    }

    private class StreamTopGifterDiffItemCallback : DiffUtil.ItemCallback<SnsTopGifter>() {
        override fun areItemsTheSame(oldItem: SnsTopGifter, newItem: SnsTopGifter): Boolean {
            // userId marks two entries as the same row, and areContentsTheSame then decides
            // whether that row must be redrawn.
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(oldItem: SnsTopGifter, newItem: SnsTopGifter): Boolean {
            return oldItem == newItem
        }
    }
}
