package io.wondrous.sns.feed2

import android.view.LayoutInflater
import io.wondrous.sns.feed2.model.LiveFeedItem

class LiveFeedForYouAdapter @JvmOverloads constructor(
    layoutInflater: LayoutInflater,
    viewHolderFactory: LiveFeedViewHolder.Factory,
    config: LiveFeedViewHolderConfig = LiveFeedViewHolderDefaultConfig()
) : LiveFeedAdapter(layoutInflater, viewHolderFactory, config) {

    /**
     * Skips the first N items. For example, with 2 hidden items, position 0 maps to 2, and 10
     * items are shown as 8, and fewer items than hidden are shown as none. A change rebinds the
     * shown items.
     */
    var hiddenItemCount: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = (super.getItemCount() - hiddenItemCount).coerceAtLeast(0)

    override fun getItem(position: Int): LiveFeedItem? {
        return super.getItem(position + hiddenItemCount)
    }
}
