/*
 * Bundles the marquee config, the scored broadcast collection and the callout flag. The marquee
 * shows only when it is enabled and the collection holds at least minCount items.
 */
package io.wondrous.sns.favorite.marquee

import io.wondrous.sns.data.config.FavoritesMarqueeConfig
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem

data class FavoriteMarqueeData(val config: FavoritesMarqueeConfig, val collection: ScoredCollection<VideoItem>, val showCallout: Boolean) {

    fun isShowAsMarquee(): Boolean {
        return config.enabled && config.minCount <= collection.items.size
    }

    fun getBroadcasts(): List<VideoItem> {
        return collection.items
    }
}
