/*
 * Picks one row in a RecyclerView with a LinearLayoutManager to play a live preview, keeping at
 * most one preview active through this helper. The scroll listener added by attachToRecyclerView
 * and the one-shot layout listener from loadInitial both call startLivePreviewInRecyclerView. That
 * method finds a start position, scans forward to the first holder that supports live preview and
 * moves the active preview to it. activePreview is cleared when its holder is recycled or on first
 * layout, so that holder can be requested again. Nothing starts until enabled is set to true.
 */
package io.wondrous.sns.livepreview.feed

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DefaultLivePreviewAutoLoadHelper() : LivePreviewAutoLoadHelper {

    /**
     * The default check ignores mayBePartiallyVisible and only tests whether the holder at
     * position is a LivePreviewFeedItem, so a position with no bound holder, such as -1, gives
     * false. It is a var so callers can replace it.
     */
    override var checkLoadPreviewAvailableForHolder : (position: Int, recyclerView: RecyclerView, mayBePartiallyVisible: Boolean) -> Boolean =
        { position: Int, recyclerView: RecyclerView, mayBePartiallyVisible: Boolean ->
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            holder is LivePreviewFeedItem
        }

    private val discoverScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only for scrollable lists, once scrolling has stopped
            val isDraggingVertical = recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)
            if (isDraggingVertical && newState == RecyclerView.SCROLL_STATE_IDLE) {
                startLivePreviewInRecyclerView(recyclerView)
            }
        }
    }

    var enabled: Boolean = false

    private var activePreview: LivePreviewFeedItem? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(discoverScrollListener)
    }

    override fun detachFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(discoverScrollListener)
    }

    override fun findLivePreviewPosition(lm: LinearLayoutManager, recyclerView: RecyclerView): Int {
        // Tries the first visible row, then the first completely visible row, then the last
        // visible row. For example, if row 3 is partly visible but not a feed item and row 4 is
        // one, the result is 4.
        var livePreviewPosition: Int = lm.findFirstVisibleItemPosition()
        var holderAvailable = checkLoadPreviewAvailableForHolder(livePreviewPosition, recyclerView, true)
        if (!holderAvailable) {
            livePreviewPosition = lm.findFirstCompletelyVisibleItemPosition()
            holderAvailable = checkLoadPreviewAvailableForHolder(livePreviewPosition, recyclerView, false)
            if (!holderAvailable) {
                livePreviewPosition = lm.findLastVisibleItemPosition()
                holderAvailable = checkLoadPreviewAvailableForHolder(livePreviewPosition, recyclerView, true)

                if (!holderAvailable) {
                    livePreviewPosition = -1
                }
            }
        }

        return livePreviewPosition;
    }

    override fun findLivePreviewViewHolder(lm: LinearLayoutManager, recyclerView: RecyclerView, position: Int): LivePreviewFeedItem? {
        if (position == -1) return null

        // Scans forward to the last visible row, so a start taken from the first visible row can
        // still land on a later row that supports preview.
        for (holderPosition in position..lm.findLastVisibleItemPosition()) {
            val holder = recyclerView.findViewHolderForAdapterPosition(holderPosition)
            if (holder is LivePreviewFeedItem && holder.supportsLivePreview() == true) {
                return holder
            }
        }
        return null
    }

    override fun loadInitial(recyclerView: RecyclerView) {
        recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes the previous holder's preview and forgets it, so the same holder is
                // requested again after layout.
                activePreview?.removeLivePreview()
                activePreview = null
                startLivePreviewInRecyclerView(recyclerView)
                // Removing the listener makes this a single start after the first layout, not one
                // on every layout pass.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun recycleLivePreviewFeedItem(item: LivePreviewFeedItem) {
        item.removeLivePreview()
        if (activePreview == item) activePreview = null
    }

    override fun startLivePreviewInRecyclerView(recyclerView: RecyclerView) {
        if (!enabled) return

        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val position = findLivePreviewPosition(lm, recyclerView)
        val livePreviewVideoHolder = findLivePreviewViewHolder(lm, recyclerView, position)

        // Skipping the holder that is already active avoids restarting its preview on every idle
        // scroll.
        if (livePreviewVideoHolder != null && activePreview != livePreviewVideoHolder) {
            activePreview?.removeLivePreview()
            activePreview = livePreviewVideoHolder
            livePreviewVideoHolder.requestLivePreview()
        }
    }
}
