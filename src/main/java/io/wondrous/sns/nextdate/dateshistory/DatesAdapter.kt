/*
 * Binds a paged list of date-history entries to rows, each with a photo, a name, an info line and
 * a video-call button. Rows are matched by user id and redrawn only when the whole entry differs.
 * Taps, long presses and video-button taps look up the entry at the holder's current position and
 * pass it to OnItemClickListener. Long presses reach the listener only while delete is enabled.
 * Changing the video-call flag or a different render config rebinds every row.
 */
package io.wondrous.sns.nextdate.dateshistory

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.viewId

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.nextdate.util.formatUserInfo
import io.wondrous.sns.util.extensions.inflate

import sns.common.ui.R

import androidx.paging.PagedListAdapter
import unnamed.ViewVisibility

class DatesAdapter(
        private val imageLoader: SnsImageLoader,
        private val clickListener: OnItemClickListener
) : PagedListAdapter<SnsDateData, DatesAdapter.UserItemViewHolder>(DateDiffItemCallback()) {

    /**
     * Rounded images that show the empty-avatar drawable when loading fails.
     */
    private val options = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build()

    /**
     * Read only when a long press happens, not while binding, so changing it needs no refresh.
     */
    var isDeleteDateEnabled = false

    var isVideoCallEnabled = false
        set(value) {
            field = value
            // Every row's button visibility depends on this flag, so all rows are rebound.
            notifyDataSetChanged()
        }

    var renderConfig: UserRenderConfig = UserRenderConfig(false, false, false, false)
        set(value) {
            // Skips the refresh when the new config equals the current one.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        // For placeholders that have not loaded yet, getItem returns null and the row is not
        // bound.
        getItem(position)?.apply { holder.bind(this.userInfo, isVideoCallEnabled) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserItemViewHolder(parent)

    /**
     * Inner so that it can read the adapter's flags, renderConfig, imageLoader and getItem.
     */
    inner class UserItemViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(sns.core.R.layout.sns_next_date_user_item_view, false)) {

        private val photoImageView: ImageView by viewId(sns.core.R.id.sns_next_date_user_photo)
        private val fullNameTextView: TextView by viewId(sns.core.R.id.sns_next_date_user_name)
        private val informationTextView: TextView by viewId(sns.core.R.id.sns_next_date_user_information)
        private val videoButton: ImageView by viewId(sns.core.R.id.sns_next_date_video_button)

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the holder has no adapter position, for example while it is
                // being removed. Such clicks are ignored.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    getItem(absoluteAdapterPosition)?.let { clickListener.onItemClicked(it.userInfo) }
                }
            }

            // Returning false reports the long press as not consumed. Otherwise the listener's own
            // result is returned, or false if the item is null.
            itemView.setOnLongClickListener {
                if (!isDeleteDateEnabled)
                    return@setOnLongClickListener false
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    return@setOnLongClickListener getItem(absoluteAdapterPosition)?.let(clickListener::onItemLongClicked)
                            ?: false
                }
                return@setOnLongClickListener false
            }

            // The same NO_POSITION guard as the row tap, so taps during removal are dropped.
            videoButton.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    getItem(absoluteAdapterPosition)?.let { clickListener.onVideoButtonClicked(it.userInfo) }
                }
            }
        }

        fun bind(item: SnsDateUser, videoCallEnabled: Boolean = false) {
            fullNameTextView.text = item.fullName
            informationTextView.text = item.formatUserInfo(
                    itemView.context,
                    renderConfig.showGender,
                    renderConfig.showLocation,
                    renderConfig.showAge,
                    renderConfig.hideIfNotEnoughData)
            // Hides the button whenever video calls are disabled.
            ViewVisibility.setVisible(videoCallEnabled, videoButton)
            bindPhoto(item.photo)
        }

        private fun bindPhoto(photo: String?) {
            // A null or empty photo shows the local placeholder without calling the loader.
            if (photo.isNullOrEmpty()) {
                photoImageView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadImage(photo, photoImageView, options)
            }
        }
    }

    private class DateDiffItemCallback : DiffUtil.ItemCallback<SnsDateData>() {
        /**
         * Entries for the same user count as the same item even when other fields change. The ==
         * check below then decides whether that row is rebound.
         */
        override fun areItemsTheSame(oldItem: SnsDateData, newItem: SnsDateData) =
                oldItem.userInfo.userId == newItem.userInfo.userId

        override fun areContentsTheSame(oldItem: SnsDateData, newItem: SnsDateData) =
                oldItem == newItem
    }

    interface OnItemClickListener {
        fun onItemClicked(item: SnsDateUser)
        /**
         * Returns whether the long press was consumed; the row passes this value back to the view.
         */
        fun onItemLongClicked(data: SnsDateData): Boolean
        fun onVideoButtonClicked(item: SnsDateUser)
    }
}
