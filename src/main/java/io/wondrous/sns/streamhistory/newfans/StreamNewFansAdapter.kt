/*
 * Shows a paged list of new fans as clickable rows with name, optional location and photo. The
 * paging adapter supplies items by position, and each row holder binds one item and resolves
 * clicks back to the item at its current position. Rows are created on demand and recycled, so
 * bind resets every view it touches. The diff callback lets list updates animate per user instead
 * of redrawing the whole list.
 */
package io.wondrous.sns.streamhistory.newfans

import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.livetools.LiveToolsTopFansView
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import androidx.paging.PagedListAdapter

class StreamNewFansAdapter(
    private val imageLoader: SnsImageLoader,
    private val locationDisplayEnabled: Boolean,
    private val clickListener: (SnsStreamNewFanData) -> Unit
) : PagedListAdapter<SnsStreamNewFanData, StreamNewFansAdapter.UserItemViewHolder>(
    StreamNewFanDiffItemCallback()
) {

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // A null item, such as a paged placeholder not yet loaded, leaves the holder unbound, so
        // it keeps whatever it showed before.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        return UserItemViewHolder(parent)
    }

    inner class UserItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.sns_stream_user_item_view, false)) {

        private val photoImageView: ImageView by viewId(R.id.sns_user_photo)
        private val fullNameTextView: TextView by viewId(R.id.sns_user_name)
        private val locationTextView: TextView by viewId(R.id.sns_user_location)

        init {
            itemView.setOnClickListener {
                // A click that arrives while the row is being removed or re-laid out has no
                // position, so it is ignored rather than passed to getItem.
                val isValidNewFanUser = absoluteAdapterPosition != RecyclerView.NO_POSITION
                if (isValidNewFanUser) {
                    getItem(absoluteAdapterPosition)?.let {
                        clickListener.invoke(it)
                    }
                }
            }
        }

        /**
         * A null or empty photo shows the round empty-avatar drawable instead of asking the image
         * loader for it.
         */
        private fun bindPhoto(photo: String?) = if (photo.isNullOrEmpty()) {
            photoImageView.setImageResource(sns.common.ui.R.drawable.sns_empty_avatar_round)
        } else {
            imageLoader.loadImage(photo, photoImageView, LiveToolsTopFansView.OPTIONS)
        }

        fun bind(item: SnsStreamNewFanData) {
            fullNameTextView.text = item.userName
            // The text is also reset to an empty string when location is disabled, so a recycled
            // row never keeps an earlier user's location.
            locationTextView.isVisible = locationDisplayEnabled
            locationTextView.text = when {
                locationDisplayEnabled -> Users.formatUserLocation(item.location.city, item.location.state, item.location.country)
                else -> ""
            }
            bindPhoto(item.photo)
        }
    }

    private class StreamNewFanDiffItemCallback : DiffUtil.ItemCallback<SnsStreamNewFanData>() {

        /**
         * Rows match by userId alone, so a changed name or photo for the same user counts as an
         * update to that row, not a removal and an insertion.
         */
        override fun areItemsTheSame(
            oldItem: SnsStreamNewFanData,
            newItem: SnsStreamNewFanData
        ): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: SnsStreamNewFanData,
            newItem: SnsStreamNewFanData
        ): Boolean {
            // Any difference that equals reports makes a matched row rebind.
            return oldItem == newItem
        }
    }
}
