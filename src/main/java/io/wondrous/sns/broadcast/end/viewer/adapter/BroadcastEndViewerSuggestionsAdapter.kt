/*
 * Shows suggested broadcasts from a paged list, each row with a profile photo, a name, a viewer
 * count and a follow toggle. Follow state is not part of the items. It lives in an adapter-level
 * set that setDefaultFollowStates seeds and updateFollow edits, and every full bind reads it.
 * updateFollow refreshes one row with a Boolean payload, which the payload overload applies to the
 * toggle alone.
 */
package io.wondrous.sns.broadcast.end.viewer.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.DiffUtil
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.ui.views.SnsViewersCountView
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import androidx.paging.PagedListAdapter

class BroadcastEndViewerSuggestionsAdapter(
    val imageLoader: SnsImageLoader,
    val clickListener: OnItemClickListener
) : PagedListAdapter<VideoItem, BroadcastEndViewerSuggestionsAdapter.SuggestionViewHolder>(SuggestionsDiffItemCallback()) {

    /**
     * Matched by VideoItem equality and kept across list submissions, since the diff callback
     * never sees follow state.
     */
    private val followedSuggestions: MutableSet<VideoItem> = LinkedHashSet()

    /**
     * Rebinds every row, but only when the value actually changes.
     */
    var isFollowButtonEnabled = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    interface OnItemClickListener {
        fun onItemClicked(videoItem: VideoItem)

        fun onFollowClicked(videoItem: VideoItem)
    }

    /**
     * Adds to the set without clearing earlier entries, then rebinds every row.
     */
    fun setDefaultFollowStates(suggestions: Set<VideoItem>) {
        followedSuggestions.addAll(suggestions)
        notifyDataSetChanged()
    }

    fun updateFollow(suggestion: VideoItem, isFollowed: Boolean) {
        if (isFollowed) {
            followedSuggestions.add(suggestion)
        } else {
            followedSuggestions.remove(suggestion)
        }
        // The set changes even when there is no list or the item is absent, so a later full bind
        // still shows the new state. A row that is present gets a Boolean payload; for example,
        // true checks only its toggle.
        currentList?.let {
            val index = it.indexOf(suggestion)
            if (index != -1) {
                notifyItemChanged(index, isFollowed)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // A null item from the paged list leaves the holder as it was.
        getItem(position)?.let {
            holder.bind(it, position, emptyList())
        }
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int, payloads: List<Any>) {
        // Only updateFollow sends payloads, so the first payload is read as the follow flag. With
        // no payloads, the base path ends in the two-argument overload, which does a full bind.
        if (payloads.isNotEmpty()) {
            holder.bindFollow(payloads[0] as Boolean)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class SuggestionViewHolder(parent: ViewGroup) : RecyclerListViewHolder<VideoItem>(
        parent.inflate(R.layout.sns_broadcast_end_viewer_suggestion_item, false)
    ) {

        private val photoView: ImageView = itemView.findViewById(R.id.sns_broadcast_end_viewer_suggestions_preview)
        private val nameView: TextView = itemView.findViewById(R.id.sns_broadcast_end_viewer_suggestions_name)
        private val followView: ToggleButton = itemView.findViewById(R.id.sns_broadcast_end_viewer_suggestions_follow)
        private val streamViews: SnsViewersCountView = itemView.findViewById(R.id.sns_broadcast_end_viewer_suggestions_stream_views)

        init {
            // Listeners read the holder's item at click time, so one registration serves every
            // rebind, and they do nothing while the item is null.
            itemView.setOnClickListener {
                item?.let { item -> clickListener.onItemClicked(item) }
            }
            // Visibility is set when the holder is created and again on each bind.
            followView.visibility = if (isFollowButtonEnabled) View.VISIBLE else View.GONE
            followView.setOnClickListener {
                item?.let { item -> clickListener.onFollowClicked(item) }
            }
        }

        fun bindFollow(follow: Boolean) {
            followView.isChecked = follow
        }

        override fun bind(item: VideoItem, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            val userDetails = item.video.userDetails
            // Falls back to the default profile drawable when there are no user details or no
            // square picture.
            if (userDetails != null && userDetails.profilePicSquare != null) {
                imageLoader.loadImage(userDetails.profilePicSquare, photoView, SnsImageLoader.Options.DEFAULT)
            } else {
                imageLoader.loadImage(sns.common.ui.R.drawable.sns_ic_default_profile_50_normal, photoView)
            }
            nameView.text = userDetails?.fullName
            streamViews.showViewerCountOrHide(item.video.totalViewers.toLong())
            followView.visibility = if (isFollowButtonEnabled) View.VISIBLE else View.GONE
            bindFollow(followedSuggestions.contains(item))
        }
    }

    private class SuggestionsDiffItemCallback : DiffUtil.ItemCallback<VideoItem>() {
        /**
         * Rows are matched by video objectId, and their contents are compared with VideoItem
         * equality.
         */
        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            return oldItem.video.objectId == newItem.video.objectId
        }

        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            return oldItem == newItem
        }
    }
}
