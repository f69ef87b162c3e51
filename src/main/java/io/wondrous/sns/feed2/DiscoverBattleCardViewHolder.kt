/*
 * Unwraps Discover battle items before binding them as landscape battle cards.
 */
package io.wondrous.sns.feed2

import android.view.View
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.feed2.model.DiscoverBattleUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem

/**
 * Battle card on the Discover page; binds the battle item wrapped in a [DiscoverBattleUserVideoFeedItem].
 */
class DiscoverBattleCardViewHolder(
    view: View,
    imageLoader: SnsImageLoader,
    listener: LiveFeedViewHolder.Listener,
    decorationsMode: SnsLiveFeedBattleView.DecorationsMode
) : LandscapeBattleCardViewHolder(view, imageLoader, listener, decorationsMode) {

    override fun bind(
        item: LiveFeedItem?,
        position: Int,
        config: LiveFeedViewHolderConfig
    ) {
        // battleItem keeps the outer item while the parent is bound with the inner
        // battleUserVideoFeedItem. For any item that is not a DiscoverBattleUserVideoFeedItem,
        // including null, the parent bind is skipped and the views keep their previous content.
        battleItem = item
        (item as? DiscoverBattleUserVideoFeedItem)?.let {
            super.bind(it.battleUserVideoFeedItem, position, config)
        }
    }
}
