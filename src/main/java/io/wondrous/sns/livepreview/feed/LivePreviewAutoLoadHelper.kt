package io.wondrous.sns.livepreview.feed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Chooses which item of a feed list plays its live preview, as the list is laid out and scrolled.
 */
interface LivePreviewAutoLoadHelper {

    /**
     * Whether the holder at a position may play a preview; the last argument tells whether a
     * partly visible holder counts.
     */
    var checkLoadPreviewAvailableForHolder: (position: Int, recyclerView: RecyclerView, mayBePartiallyVisible: Boolean) -> Boolean

    fun attachToRecyclerView(recyclerView: RecyclerView)

    fun detachFromRecyclerView(recyclerView: RecyclerView)

    /**
     * The position the preview starts from, or -1 when no visible item can play one.
     */
    fun findLivePreviewPosition(lm: LinearLayoutManager, recyclerView: RecyclerView): Int

    fun findLivePreviewViewHolder(lm: LinearLayoutManager, recyclerView: RecyclerView, position: Int): LivePreviewFeedItem?

    /**
     * Starts the first preview once the list has been laid out.
     */
    fun loadInitial(recyclerView: RecyclerView)

    fun recycleLivePreviewFeedItem(item: LivePreviewFeedItem)

    fun startLivePreviewInRecyclerView(recyclerView: RecyclerView)
}
