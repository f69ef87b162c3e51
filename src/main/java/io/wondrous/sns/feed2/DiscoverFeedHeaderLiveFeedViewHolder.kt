/*
 * Binds a Discover feed header that shows only a title, and opts out of live previews.
 */
package io.wondrous.sns.feed2

import android.view.View
import android.widget.TextView
import io.wondrous.sns.feed2.model.DiscoverFeedHeaderFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItem
import io.wondrous.sns.livepreview.feed.LivePreviewFeedItemDelegate
import sns.core.R

class DiscoverFeedHeaderLiveFeedViewHolder(view: View) : LiveFeedViewHolder(view),
    LivePreviewFeedItem by LivePreviewFeedItemDelegate() {

    private val titleView: TextView = view.findViewById(R.id.title)

    override fun bind(
        item: LiveFeedItem?,
        position: Int,
        config: LiveFeedViewHolderConfig
    ) {
        // The cast requires a DiscoverFeedHeaderFeedItem. A null item or any other item type
        // throws instead of binding.
        val title = (item as DiscoverFeedHeaderFeedItem).title
        titleView.text = title
    }

    /**
     * Headers never host a live preview, so the delegate's preview handling is not used for this
     * holder.
     */
    override fun supportsLivePreview(): Boolean = false
}
