/*
 * Drives the favorite marquee section of a feed by wiring a horizontal RecyclerView to a
 * FavoriteMarqueeAdapter and acting as its click callback. The list and both headers are shown or
 * hidden together. bind pushes new data, then hides the section when no users remain. Item clicks
 * open the broadcast list, and 'more' clicks go to the listener.
 */
package io.wondrous.sns.favorite.marquee

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.util.navigation.NavigationController

class FavoriteMarqueeHolder(
        parent: View,
        imageLoader: SnsImageLoader,
        private val navigator: NavigationController,
        private val listener: OnShowMoreListener
) : FavoriteMarqueeCallback {

    private val recyclerView: RecyclerView
    private val marqueeHeaderTextView: TextView
    private val feedHeaderTextView: TextView
    private val marqueeAdapter: FavoriteMarqueeAdapter =
        FavoriteMarqueeAdapter(imageLoader, this, parent.context)

    init {
        recyclerView = parent.findViewById(R.id.sns_marquee_list)
        recyclerView.adapter = marqueeAdapter
        recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        marqueeHeaderTextView = parent.findViewById(R.id.sns_favorite_marquee_header)
        feedHeaderTextView = parent.findViewById(R.id.sns_feed_header)
    }

    /**
     * Besides hiding the views, this cancels any callout still waiting, so no tooltip appears over
     * a hidden section.
     */
    fun hide() {
        recyclerView.visibility = View.GONE
        marqueeHeaderTextView.visibility = View.GONE
        feedHeaderTextView.visibility = View.GONE
        marqueeAdapter.removePendingCalloutIfNeeded()
    }

    fun show() {
        recyclerView.visibility = View.VISIBLE
        marqueeHeaderTextView.visibility = View.VISIBLE
        feedHeaderTextView.visibility = View.VISIBLE
    }

    fun bind(collection: List<VideoItem>, maxMarqueeBroadcastsSize: Int, shouldShowCallout: Boolean) {
        marqueeAdapter.updateData(collection, maxMarqueeBroadcastsSize, shouldShowCallout)
        marqueeAdapter.apply {
            // Checked after updateData, so an empty new list hides the whole section, headers
            // included.
            if (isEmpty()) {
                hide()
            } else {
                show()
            }
        }
    }

    override fun onFavoriteMarqueeItemClicked(itemView: View) {
        val position = recyclerView.getChildAdapterPosition(itemView)
        // Uses every stored user, not only the capped tiles, so the tapped adapter position
        // indexes straight into the full list.
        val photoItems = marqueeAdapter.usersList.map {
            it.video
        }
        navigator.navigateToBroadcastInList(photoItems, position, "trending_favorites_marquee", null, null)
    }

    override fun onFavoriteMarqueeMoreClicked() {
        listener.onShowMoreClicked()
    }

    interface OnShowMoreListener {
        fun onShowMoreClicked();
    }

}
