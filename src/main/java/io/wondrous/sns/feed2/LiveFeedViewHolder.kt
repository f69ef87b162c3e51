package io.wondrous.sns.feed2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.feed2.model.LiveFeedItem

/**
 * Base holder for live feed rows. Subclasses fill the view from an item in bind().
 */
abstract class LiveFeedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig)

    /**
     * If a view holder has special behavior on being recycled this can be overridden
     */
    open fun onRecycleViewHolder() {}

    /**
     * Maps view types to layouts and builds the matching holder.
     */
    interface Factory {

        /**
         * Instantiates the [LiveFeedViewHolder] for the given view type
         */
        fun onCreateViewHolder(view: View, viewType: Int, listener: Listener) : LiveFeedViewHolder

        @LayoutRes
        fun getLayoutForType(type: Int) : Int

        /**
         * Inflates the item layout into the parent without attaching it to the root
         */
        fun onInflateItemView(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layoutId: Int) : View {
            // RecyclerView attaches item views itself. Passing the parent still supplies its
            // layout params.
            return inflater.inflate(layoutId, parent, false)
        }
    }

    /**
     * Listener callbacks for view holder events
     */
    interface Listener {
        /**
         * On general live feed item clicked
         */
        fun onItemClicked(item: LiveFeedItem, data: SelectedLiveFeedItemData = DefaultItemData)

        /**
         * On top streamer badge clicked
         */
        fun onTopStreamerBadgeClicked()

        /**
         * On manage feed clicked
         */
        fun onManageClicked()

        /**
         * On follow user clicked
         */
        fun onFollowClicked(item: LiveFeedItem, source: String)
    }
}
