package io.wondrous.sns.feed2.datasource.usecase

import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverContentType
import io.wondrous.sns.data.model.discover.DiscoverItem
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.data.model.discover.DiscoverViewAllVisibility
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import io.reactivex.Flowable

/**
 * For two end points now
 * 1. getDiscoverCategories
 * 2. getDiscoverBroadcastsBySource
 * on first service call score should be null
 * it will return the first item with layout "feed"
 * we need to get its source + score and concat it with ":"
 * on next call we need to split it for source and score and sent it
 * When the second service is called, we need to remove from its items those items
 * that belong to the first item of the categories list
 */
class DiscoverFeedDataSourceUseCase @Inject constructor(
    private val repo: VideoRepository
) {

    /**
     * The feed-layout category seen on the unscored categories response. The next by-source call
     * takes it once for its title and showTitle.
     */
    internal val lastSeenFeedCategory = AtomicReference<DiscoverItem?>()
    // Holds the collection of the first discover category
    internal val discoverBroadcastsForYou = AtomicReference<ScoredCollection<VideoItem>?>()

    /**
     * Builds the "{source}:{score}" cursor from the score of a non-feed item with the same source,
     * or "0" if none exists. For source "live" and a score of "42", the cursor is "live:42".
     */
    internal fun encodeDiscoverScore(items: List<DiscoverItem>, feedItem: DiscoverItem): String {
        return items.firstOrNull { item: DiscoverItem -> feedItem.source == item.source && item.layoutType != DiscoverLayoutType.FEED }.let { item ->
            "${feedItem.source}:${item?.collection?.score ?: "0"}"
        }
    }

    fun getDiscoverBroadcasts(liveFeedTabs: List<LiveFeedTab>,
                              cursor: String,
                              filters: SnsSearchFilters?
    ): Flowable<ScoredCollection<DiscoverItem>> = Flowable.defer {
        // Exactly one ':' means a by-source cursor. Any other cursor goes to the categories call.
        when (cursor.split(":").size) {
            //{source}:{score}
            2 -> {
                val (source, score) = cursor.split(":")
                repo.getDiscoverBroadcastsBySource(score, PAGE_SIZE, source, filters).map { collection ->
                    val lastSeen = lastSeenFeedCategory.getAndSet(null)
                    ScoredCollection(listOf(
                        DiscoverItem(
                            DiscoverCardType.LARGE_SQUARE,
                            DiscoverCardType.LARGE_SQUARE,
                            lastSeen?.title.orEmpty(),
                            lastSeen?.showTitle ?: true,
                            source,
                            DiscoverLayoutType.FEED,
                            DiscoverViewAllVisibility(),
                            collection,
                            DiscoverContentType.BROADCAST
                        )).apply {
                        collection.items.apply {
                            // The first category's broadcasts are dropped from this page only when
                            // all of them are present, so none appear twice.
                            if (containsAll(discoverBroadcastsForYou.get()!!.items)) {
                                removeAll(discoverBroadcastsForYou.get()!!.items)
                            }
                        }
                    }, "${source}:${collection.score}")
                }
            }
            else -> {
                repo.getDiscoverCategories(liveFeedTabs, cursor, filters).map { scoredCollection ->
                    if(scoredCollection.score == null) {
                        scoredCollection.items.firstOrNull { item -> item.layoutType == DiscoverLayoutType.FEED }?.let { discoverItem ->
                            lastSeenFeedCategory.set(discoverItem)
                            // Stores the collection of items[0], which may differ from the feed
                            // item chosen above.
                            discoverBroadcastsForYou.set(scoredCollection.items[0].collection)
                            ScoredCollection(scoredCollection.items, encodeDiscoverScore(scoredCollection.items, discoverItem))
                        } ?: scoredCollection
                    } else scoredCollection
                }
            }
        }
    }

    companion object {
        /**
         * Used only for by-source requests.
         */
        private const val PAGE_SIZE = 20
    }
}
