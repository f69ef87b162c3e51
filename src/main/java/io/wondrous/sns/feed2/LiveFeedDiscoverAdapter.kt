/*
 * Extends the paged live feed adapter with live-preview autoplay gating and per-row scroll memory
 * for rows that hold their own nested list. Attaching registers a preview auto-load helper and
 * remembers the RecyclerView. Each new PagedList re-reads the preview setting from config, starts
 * an initial load and recomputes the index of the first FEED-layout item, which the helper's
 * availability check then consults. Recycling saves a nested row's layout manager state under the
 * holder id, and binding restores it. Created holders receive the shared theme and view pool.
 */
package io.wondrous.sns.feed2

import android.graphics.Rect
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.livepreview.feed.DefaultLivePreviewAutoLoadHelper
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItem
import io.wondrous.sns.util.extensions.orFalse
import androidx.paging.PagedList

class LiveFeedDiscoverAdapter @JvmOverloads constructor(
        layoutInflater: LayoutInflater,
        viewHolderFactory: LiveFeedViewHolder.Factory,
        val config: LiveFeedViewHolderConfig = LiveFeedViewHolderDefaultConfig(),
        val feedTheme: LiveFeedThemeHelper,
        val recycledViewPool: RecyclerView.RecycledViewPool
) : LiveFeedAdapter(layoutInflater, viewHolderFactory, config) {

    /**
     * Set on attach and cleared on detach, so a list that arrives while detached triggers no
     * initial preview load.
     */
    private var activeRecyclerView: RecyclerView? = null

    /**
     * A stored null state is treated like a missing one when binding, so that row scrolls back to
     * position 0.
     */
    private val layoutManagerStates = hashMapOf<String?, Parcelable?>()

    private val autoLoadHelper = DefaultLivePreviewAutoLoadHelper()
    /**
     * Stays -1 until a list arrives, and also when no item has the FEED layout. At -1 no
     * DefaultLiveFeedViewHolder qualifies.
     */
    private var firstFeedItem = -1

    /**
     * Kept so the callback can be removed from the previous list. Because PagedList holds weak
     * callbacks, this field is also what keeps the callback reachable.
     */
    private var listCallback: PagedList.Callback? = null

    /**
     * Null placeholders never match. For example, with the FEED layout first appearing at index 2,
     * the result is 2, and with no FEED item it is -1.
     */
    private fun findFirstFeedItem(list: List<LiveFeedItem?>): Int = list.indexOfFirst { item ->
        (item as? DiscoverUserVideoFeedItem)?.layoutType == DiscoverLayoutType.FEED
    }

    init {
        // The helper asks the adapter, through this hook, whether a position may auto-load a
        // preview.
        autoLoadHelper.checkLoadPreviewAvailableForHolder = { position, recyclerView, partiallyVisible ->
            isLivePreviewAvailableForPosition(position, recyclerView, partiallyVisible)
        }
    }

    /**
     * A position whose holder is missing or is not a preview item fails. A partially visible
     * nested row passes only when its measured view is fully shown, and other partially visible
     * non-default rows pass. A default holder passes only at firstFeedItem.
     */
    private fun isLivePreviewAvailableForPosition(position: Int, recyclerView: RecyclerView, partiallyVisible: Boolean): Boolean {
        recyclerView.findViewHolderForAdapterPosition(position).let {
            if (it !is LivePreviewFeedItem) {
                return false
            }
            if (partiallyVisible && it !is DefaultLiveFeedViewHolder) {
                if (it is NestedRecyclerViewViewHolder) {
                    val layoutManager = it.layoutManager as? LinearLayoutManager
                    // For horizontal rows the nested list itself is measured, and otherwise the
                    // layout manager's first child.
                    val nestedRecyclerView = (if (layoutManager?.orientation == LinearLayoutManager.HORIZONTAL) {
                        it.nestedRecyclerView
                    } else {
                        layoutManager?.getChildAt(0)
                    })
                    val visibleRect = Rect()
                    // A missing view gives false through orFalse. A 300-pixel-high view showing
                    // 120 pixels also fails.
                    return nestedRecyclerView?.getGlobalVisibleRect(visibleRect).orFalse()
                            && nestedRecyclerView?.height == visibleRect.height()
                }
            } else if (it is DefaultLiveFeedViewHolder && position != firstFeedItem) {
                return false
            }
            return true
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        autoLoadHelper.attachToRecyclerView(recyclerView)
        activeRecyclerView = recyclerView
    }

    override fun onCurrentListChanged(
            previousList: PagedList<LiveFeedItem>?,
            currentList: PagedList<LiveFeedItem>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // The enabled flag is set before loadInitial so that the initial load sees the current
        // config.
        autoLoadHelper.enabled = config.livePreviewConfig.isLivePreviewEnabled
        activeRecyclerView?.let { autoLoadHelper.loadInitial(it) }
        // Drops the callback from the old list before a new one is registered on the current list.
        listCallback?.let { previousList?.removeWeakCallback(it) }
        firstFeedItem = currentList?.let { findFirstFeedItem(it) } ?: -1
        currentList?.addWeakCallback(null, object : PagedList.Callback() {
            override fun onInserted(position: Int, count: Int) {
                // Rescanned from the whole list when the list arrives and on each insert only, so
                // changes and removals leave the old index in place.
                firstFeedItem = findFirstFeedItem(currentList)
            }

            override fun onChanged(position: Int, count: Int) {
            }

            override fun onRemoved(position: Int, count: Int) {
            }

        }.also { listCallback = it })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        autoLoadHelper.detachFromRecyclerView(recyclerView)
        activeRecyclerView = null
    }

    override fun onBindViewHolder(holder: LiveFeedViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        if (holder is NestedRecyclerViewViewHolder) {
            holder.layoutManager?.let { layoutManager ->
                val state = layoutManagerStates[holder.id]
                if (state != null) {
                    layoutManager.onRestoreInstanceState(state)
                } else {
                    layoutManager.scrollToPosition(0)
                }
            }
        }
        if (item is DiscoverUserVideoFeedItem && holder is DefaultLiveFeedViewHolder) {
            holder.followingBadgeView?.let {
                // The code here only hides the badge, for card types absent from the configured
                // set.
                if (!config.discoverFollowingBadgeEnabledByCardType.contains(item.cardType)) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveFeedViewHolder {
        return super.onCreateViewHolder(parent, viewType).also { holder ->
            if (holder is DiscoverLiveMultirowViewHolder) {
                holder.feedTheme = feedTheme
            }
            if (holder is NestedRecyclerViewViewHolder) {
                // A shared pool lets nested lists in different rows reuse each other's holders.
                holder.setRecycledViewPool(recycledViewPool)
            }
        }
    }

    override fun onViewRecycled(holder: LiveFeedViewHolder) {
        if (holder is NestedRecyclerViewViewHolder) {
            val layoutManager = holder.layoutManager
            // Saved before the superclass recycles the holder, so the same id restores this offset
            // on its next bind.
            val state = layoutManager?.onSaveInstanceState()
            layoutManagerStates[holder.id] = state
        }
        if (holder is LivePreviewFeedItem) {
            // The holder is handed to the preview helper before the base recycling runs.
            autoLoadHelper.recycleLivePreviewFeedItem(holder)
        }
        super.onViewRecycled(holder)
    }
}
