/*
 * A default live feed card for Discover that also hides the following badge for card types not
 * listed in the config's enabled set.
 */
package io.wondrous.sns.feed2

import android.view.View
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.feed2.model.LiveFeedItem

open class DiscoverDefaultCardViewHolder(
    view: View,
    imageLoader: SnsImageLoader,
    listener: LiveFeedViewHolder.Listener,
    val cardType: DiscoverCardType
) : DefaultLiveFeedViewHolder(view, imageLoader, listener) {

    private fun LiveFeedViewHolderConfig.bindFollowingBadgeVisibility() {
        val badge = followingBadgeView ?: return
        // This check can only hide the badge. For an enabled card type the visibility stays as the
        // parent bind left it, and nothing happens when the holder has no badge view.
        if (cardType !in discoverFollowingBadgeEnabledByCardType) {
            badge.visibility = View.GONE
        }
    }

    override fun bind(
        item: LiveFeedItem?,
        position: Int,
        config: LiveFeedViewHolderConfig
    ) {
        // The parent bind must run first, or it could show the badge again after it has been
        // hidden.
        super.bind(item, position, config)
        config.bindFollowingBadgeVisibility()
    }
}
