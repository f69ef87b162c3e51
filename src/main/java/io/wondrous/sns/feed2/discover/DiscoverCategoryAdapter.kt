/*
 * Lets discover category cards hide their following badge depending on the card type. After the
 * base binding, a default holder's badge becomes GONE when the config does not enable this card
 * type, and otherwise keeps its visibility.
 */
package io.wondrous.sns.feed2.discover

import android.view.LayoutInflater
import android.view.View
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.feed2.DefaultLiveFeedViewHolder
import io.wondrous.sns.feed2.LiveFeedAdapter
import io.wondrous.sns.feed2.LiveFeedViewHolder
import io.wondrous.sns.feed2.LiveFeedViewHolderConfig
import io.wondrous.sns.feed2.LiveFeedViewHolderDefaultConfig

class DiscoverCategoryAdapter(
    layoutInflaterForCardItems: LayoutInflater,
    viewHolderFactory: LiveFeedViewHolder.Factory,
    val config: LiveFeedViewHolderConfig = LiveFeedViewHolderDefaultConfig(),
    val cardType: DiscoverCardType = DiscoverCardType.LARGE_SQUARE
) : LiveFeedAdapter(layoutInflaterForCardItems, viewHolderFactory, config) {

    override fun onBindViewHolder(holder: LiveFeedViewHolder, position: Int) {
        // This must run first so that the GONE set below is not overwritten by the base binding.
        super.onBindViewHolder(holder, position)
        if (holder is DefaultLiveFeedViewHolder) {
            holder.followingBadgeView?.let { view ->
                if (cardType !in config.discoverFollowingBadgeEnabledByCardType) {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
