/*
 * View holder for the suggestions header row. Bind ignores the item and config, so the row shows
 * exactly as its layout was inflated.
 */
package io.wondrous.sns.feed2

import android.view.View
import io.wondrous.sns.feed2.model.LiveFeedItem

class SuggestionsHeaderLiveFeedViewHolder(view: View) : LiveFeedViewHolder(view) {

    override fun bind(item: LiveFeedItem?, position: Int, config: LiveFeedViewHolderConfig) {
        bindPlaceholder(position)
    }

    private fun bindPlaceholder(position: Int) {
        // ignore for placeholders
    }
}
