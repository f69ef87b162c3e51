/*
 * Loads pages of the discover live feed and turns the discover sections of each page into a flat
 * list of live feed items. Each load reads one snapshot of the live config's feed tab order and
 * the current search filters, then asks the discover use case for broadcasts at the page key,
 * using this instance's location. Marquee and multi-row sections each become one grouped item,
 * while feed sections expand into individual video items. The hasAddedHeader flag is the only
 * state shared across pages, so the one feed header lands before the first feed section this
 * instance converts.
 */
package io.wondrous.sns.feed2.datasource

import android.location.Location
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.model.discover.DiscoverContentType
import io.wondrous.sns.data.model.discover.DiscoverItem
import io.wondrous.sns.data.model.discover.DiscoverLayoutType
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.datasource.usecase.DiscoverFeedDataSourceUseCase
import io.wondrous.sns.feed2.discover.toDiscoverBattleVideoFeedItems
import io.wondrous.sns.feed2.discover.toDiscoverUserVideoFeedItems
import io.wondrous.sns.feed2.model.DiscoverFeedHeaderFeedItem
import io.wondrous.sns.feed2.model.DiscoverFeedMarqueeItem
import io.wondrous.sns.feed2.model.DiscoverFeedMultiRowItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import javax.inject.Inject
import javax.inject.Provider
import io.reactivex.Flowable
import io.reactivex.Observable

class SnsDataSourceLiveFeedDiscover(
    private val configRepository: ConfigRepository,
    private val location: Location?,
    private val searchRepository: SearchRepository,
    private val discoverFeedDataSourceUseCase: DiscoverFeedDataSourceUseCase,
    rxTransformer: RxTransformer,
    videoRepo: VideoRepository,
    callback: PaginationStatusDataSource.StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, callback) {

    /**
     * Set when the first FEED section is converted and never reset, so later FEED sections on this
     * or any later page get no header; only a new instance from Factory.create starts without it.
     */
    private var hasAddedHeader: Boolean = false

    /**
     * The location and the use case are read from their providers on each create call, so every
     * new data source gets whatever those providers return at that moment.
     */
    class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val configRepository: ConfigRepository,
        private val location: Provider<Location?>,
        private val searchRepository: SearchRepository,
        private val rxTransformer: RxTransformer,
        private val discoverFeedDataSourceUseCaseProvider: Provider<DiscoverFeedDataSourceUseCase>
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {
        override fun create(callback: PaginationStatusDataSource.StatusCallback) = SnsDataSourceLiveFeedDiscover(
            configRepository,
            location.get(),
            searchRepository,
            discoverFeedDataSourceUseCaseProvider.get(),
            rxTransformer,
            videoRepo,
            callback
        )
    }

    override fun fetchPage(
        repo: VideoRepository,
        pageKey: String, pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> {

        // Because of take(1), only the first pairing of config and filters is used; later changes
        // to either do not reload a page that is already loading.
        return Observable.combineLatest(
            configRepository.liveConfig,
            searchRepository.getSearchFilters(),
            { config: LiveConfig, searchFilters: SnsSearchFilters ->
                Pair(config.feedTabOrder, searchFilters)
            }
        )
            .take(1)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap {
                val (feedTabItems, searchFilters) = it
                // The filters are copied with this instance's location, which may be null,
                // replacing whatever location the stored filters held.
                discoverFeedDataSourceUseCase.getDiscoverBroadcasts(
                    liveFeedTabs = feedTabItems,
                    cursor = pageKey,
                    filters = searchFilters.copy(location = location)
                )
                    .map { it.mapToLiveFeedItem() }
                    .switchMap { scoredCollection ->
                        // An empty page that still has a next score is skipped by loading the following one
                        if (scoredCollection.items.isEmpty() && scoredCollection.score != null) {
                            // Only one extra load is made: if the following page is also empty, it
                            // is returned as it is. Its cursor has already been through
                            // computeScore inside mapToLiveFeedItem, so a score ending in ":null"
                            // never reaches this branch. switchMap drops an unfinished follow-up
                            // load if the first request emits again.
                            discoverFeedDataSourceUseCase.getDiscoverBroadcasts(
                                liveFeedTabs = feedTabItems,
                                cursor = scoredCollection.score!!,
                                filters = searchFilters.copy(location = location)
                            ).map { it.mapToLiveFeedItem() }
                        } else {
                            // The page is passed on with the same items and score.
                            Flowable.just(ScoredCollection(scoredCollection.items, scoredCollection.score))
                        }
                    }
            }
    }

    // A score of two parts whose second part is the text "null" is dropped
    private fun computeScore(score: String?) =
        score?.let {
            // Example: "abc:null" gives null, which leaves the next page without a cursor, while
            // "abc:5" and "a:b:null" (three parts) are kept as they are. A null score stays null.
            val parts = it.split(":")
            if (parts.size == 2 && parts[1] == "null") null else it
        }

    /**
     * Sections whose collection is empty are removed before mapping, so an empty FEED section
     * never takes the header. The page score goes through computeScore.
     */
    fun ScoredCollection<DiscoverItem>.mapToLiveFeedItem(): ScoredCollection<LiveFeedItem> {
        return ScoredCollection(
            items.filter { item ->
                item.collection.items.isNotEmpty()
            }.flatMap { item ->
                when (item.layoutType) {
                    // Battle video items are used only when the content type is BROADCAST_BATTLE
                    // and the card type is LANDSCAPE_BATTLE; any other pairing, including a battle
                    // with another card type, gets user video items.
                    DiscoverLayoutType.MARQUEE -> listOf(
                        DiscoverFeedMarqueeItem(
                            cardType = item.cardType,
                            fullscreenCardType = item.fullscreenCardType,
                            title = item.title,
                            showTitle = item.showTitle,
                            source = item.source,
                            viewAllVisibility = item.viewAllVisibility,
                            videoItems = if (item.contentType == DiscoverContentType.BROADCAST_BATTLE
                                && item.cardType == DiscoverCardType.LANDSCAPE_BATTLE
                            ) {
                                item.toDiscoverBattleVideoFeedItems()
                            } else {
                                item.toDiscoverUserVideoFeedItems()
                            }
                        )
                    )
                    // Built in the same way as the marquee item, with the same battle check.
                    DiscoverLayoutType.MULTI_ROW -> listOf(
                        DiscoverFeedMultiRowItem(
                            cardType = item.cardType,
                            fullscreenCardType = item.fullscreenCardType,
                            title = item.title,
                            showTitle = item.showTitle,
                            source = item.source,
                            viewAllVisibility = item.viewAllVisibility,
                            videoItems = if (item.contentType == DiscoverContentType.BROADCAST_BATTLE
                                && item.cardType == DiscoverCardType.LANDSCAPE_BATTLE
                            ) {
                                item.toDiscoverBattleVideoFeedItems()
                            } else {
                                item.toDiscoverUserVideoFeedItems()
                            }
                        )
                    )
                    // FEED sections have no battle check and always expand into user video items,
                    // so battle content in a feed section is shown as user videos.
                    DiscoverLayoutType.FEED -> {
                        if (!hasAddedHeader) {
                            hasAddedHeader = true
                            // The header takes the section's title and source and comes just
                            // before that section's videos.
                            listOf(DiscoverFeedHeaderFeedItem(item.title, item.source)) + item.toDiscoverUserVideoFeedItems()
                        } else {
                            item.toDiscoverUserVideoFeedItems()
                        }
                    }
                }
            },
            computeScore(score)
        )
    }
}
