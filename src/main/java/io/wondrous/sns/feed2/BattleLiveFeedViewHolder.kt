/*
 * Binds a battle card by first storing the incoming item in battleItem and then running the
 * landscape battle card binding, so the field is already set when the parent's bind runs.
 */
package io.wondrous.sns.feed2

import android.view.View
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.feed2.model.LiveFeedItem

class BattleLiveFeedViewHolder(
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
        battleItem = item
        super.bind(item, position, config)
    }
}
