/*
 * Builds the paged trending live feed, optionally topped by a spotlight marquee on the page whose
 * key is "0". fetchPage reads the first live config and the search filters together, then picks
 * between getTrendingWithSpotlights and getTrending. getSpotlights turns spotlight broadcasts into
 * a single marquee item, and getTrending maps trending broadcasts into user video items. The
 * merged page takes its score and total from the trending response. Factory creates a fresh data
 * source for each status callback.
 */
package io.wondrous.sns.feed2.datasource

import android.content.Context

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.TrendingSpotlightMarqueeConfig
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.DiscoverFeedMarqueeItem
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import io.wondrous.sns.data.model.discover.DiscoverViewAllVisibility

import javax.inject.Inject

import sns.core.R

import io.reactivex.Flowable
import androidx.paging.DataSource

class SnsDataSourceLiveFeedTrending(
    videoRepo: VideoRepository,
    private val searchRepository: SearchRepository,
    rxTransformer: RxTransformer,
    private val configRepository: ConfigRepository,
    private val context: Context,
    callback: PaginationStatusDataSource.StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, callback) {

    override fun fetchPage(
        repo: VideoRepository,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> {
        // Only the first emitted live config is used, so a config change after that does not
        // rebuild this page.
        val configs = configRepository.liveConfig
            .map(LiveConfig::trendingSpotlightMarqueeConfig)
            .take(1)
        // Zip pairs the single config with the first filters emission, so at most one pair reaches
        // switchMap.
        return configs
            .zipWith(searchRepository.getSearchFilters()) { spotlightMarquee: TrendingSpotlightMarqueeConfig,
                                                       filters: SnsSearchFilters ->
                spotlightMarquee to filters
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { (spotlightMarquee, filters) ->
                val enabled = spotlightMarquee.enabled && pageKey == "0"
                // The marquee is requested only when the config enables it and this is the page
                // keyed "0"; every other page is plain trending.
                if (enabled) {
                    getTrendingWithSpotlights(repo, filters, spotlightMarquee, pageKey, pageSize)
                } else {
                    getTrending(repo, filters, pageKey, pageSize)
                }
            }
    }

    /**
     * Zips each spotlight emission with a trending emission for the same key, size and filters,
     * and merges them into one page.
     */
    private fun getTrendingWithSpotlights(
        repo: VideoRepository,
        filters: SnsSearchFilters,
        spotlightMarquee: TrendingSpotlightMarqueeConfig,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> =
        getSpotlights(repo, filters, spotlightMarquee, pageKey, pageSize)
            .zipWith(getTrending(repo, filters, pageKey, pageSize)) { spotlights, trending ->
                val items = mutableListOf<LiveFeedItem>()
                // The marquee is shown only when it has at least the configured minimum of users
                if (spotlights.items.isNotEmpty() && spotlights.items[0].videoItems.size >= spotlightMarquee.minItemsCountToShowMarquee) {
                    // Marquee items are added before trending, so they sit at the top of the page.
                    items.addAll(spotlights.items)
                }
                items.addAll(trending.items)

                // Score and total come only from trending, so paging follows trending results and
                // the spotlight score is dropped.
                ScoredCollection(items, trending.score, trending.total)
            }

    private fun getSpotlights(
        videoRepository: VideoRepository,
        filters: SnsSearchFilters,
        config: TrendingSpotlightMarqueeConfig,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<DiscoverFeedMarqueeItem>> =
        videoRepository.getSpotlightBroadcasts(pageKey, pageSize, filters)
            .map {
                // Caps the marquee users; for example, with maxVisibleItemsCount 10 and 25
                // spotlight results, only the first 10 are kept.
                val userItems = it.items.take(config.maxVisibleItemsCount)
                    .map { DiscoverUserVideoFeedItem(it.video, it.metadata) }

                // Always wraps exactly one marquee item, even when userItems is empty, so the size
                // check in getTrendingWithSpotlights decides whether it is shown.
                ScoredCollection(
                    listOf(
                        DiscoverFeedMarqueeItem(
                            config.cardType,
                            config.fullscreenCardType,
                            context.getString(R.string.sns_in_the_spotlight),
                            config.showTitle,
                            "spotlights",
                            DiscoverViewAllVisibility(
                                headerVisible = config.viewAllHeaderVisible,
                                cardVisible = config.viewAllLastCardVisible,
                            ),
                            userItems,
                            isBottomSpaceVisible = true
                        )
                    ),
                    it.score
                )
            }

    /**
     * Also used alone for every page without the marquee, and inside getTrendingWithSpotlights for
     * the first page; no trending filter argument is passed beyond the search filters.
     */
    internal fun getTrending(
        repo: VideoRepository,
        filters: SnsSearchFilters,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> =
        repo.getTrendingBroadcasts(pageKey, pageSize, null, filters)
            .map {
                // Keeps the response score so the paging base class can derive the next key.
                ScoredCollection(
                    it.items.map { UserVideoFeedItem(it.video, it.metadata) },
                    it.score
                )
            }

    class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        private val rxTransformer: RxTransformer,
        private val configRepository: ConfigRepository,
        private val context: Context
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        /**
         * Each call builds a new data source bound to the given callback, sharing the injected
         * repositories and context.
         */
        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> =
            SnsDataSourceLiveFeedTrending(
                videoRepo,
                searchRepository,
                rxTransformer,
                configRepository,
                context,
                callback
            )
    }
}
