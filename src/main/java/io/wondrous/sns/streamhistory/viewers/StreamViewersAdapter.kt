/*
 * Paged RecyclerView adapter that shows stream viewers as rows with a rounded avatar, the full
 * name and a location line that can be hidden. Tapping a row passes its SnsViewer to
 * clickListener. The location setting is fixed when the adapter is built, so changing it means
 * creating a new adapter.
 */
package io.wondrous.sns.streamhistory.viewers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate

import sns.common.ui.R

import androidx.paging.PagedListAdapter

class StreamViewersAdapter(
    private val imageLoader: SnsImageLoader,
    private val locationDisplayEnabled: Boolean,
    private val clickListener: (SnsViewer) -> Unit
) : PagedListAdapter<SnsViewer, StreamViewersAdapter.UserItemViewHolder>(StreamViewerDiffItemCallback()) {

    /**
     * If loading the image fails, the empty round avatar is shown. bindPhoto shows the same
     * drawable when there is no photo, so a missing photo and a failed load look the same.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_empty_avatar_round)
        .build()

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // getItem returns null for a placeholder the paged list has not loaded yet. That row is
        // not bound, so a recycled holder keeps the content it showed last.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        return UserItemViewHolder(parent)
    }

    inner class UserItemViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(
            parent.inflate(sns.core.R.layout.sns_stream_user_item_view, false)
        ) {

        private val photoImageView: ImageView by viewId(sns.core.R.id.sns_user_photo)
        private val fullNameTextView: TextView by viewId(sns.core.R.id.sns_user_name)
        private val locationTextView: TextView by viewId(sns.core.R.id.sns_user_location)

        init {
            itemView.setOnClickListener {
                // The item is looked up when the row is tapped, not kept from bind time, so the
                // click matches the current list after inserts or removals. NO_POSITION means the
                // holder is no longer attached to an adapter position.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                getItem(absoluteAdapterPosition)?.let {
                    clickListener(it)
                }
            }
        }

        private fun bindPhoto(photo: String?) {
            // isNullOrEmpty covers both a null and an empty URL, so the image loader is never
            // called without a real photo.
            if (photo.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photo, photoImageView, options)
            }
        }

        fun bind(item: SnsViewer) {
            bindPhoto(item.photo.square)
            fullNameTextView.text = item.fullName
            // GONE takes the view out of the layout, so hidden rows take no space. Clearing the
            // text as well keeps a recycled row from showing an old location.
            locationTextView.visibility = if (locationDisplayEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
            locationTextView.text = if (locationDisplayEnabled) {
                Users.formatUserLocation(
                    item.location.city,
                    item.location.state,
                    item.location.country
                )
            } else {
                ""
            }
        }
    }

    private class StreamViewerDiffItemCallback : DiffUtil.ItemCallback<SnsViewer>() {

        /**
         * Items are matched by userId, so a viewer whose details change is updated in place rather
         * than removed and added again. The contents check uses equals.
         */
        override fun areItemsTheSame(oldItem: SnsViewer, newItem: SnsViewer): Boolean =
            oldItem.userId == newItem.userId

        override fun areContentsTheSame(oldItem: SnsViewer, newItem: SnsViewer): Boolean =
            oldItem == newItem
    }
}
