/*
 * Feeds a paged discover category from broadcasts filtered by source. Each page first reads the
 * user's current search filters once, swaps in the location captured when the data source was
 * built, then asks the video repository for that source's broadcasts. The results are wrapped as
 * feed items while keeping the page score. Factory builds a fresh instance for each new data
 * source, reading the location anew each time.
 */
package io.wondrous.sns.feed2.datasource

import android.location.Location
import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.discover.DiscoverCardType
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.feed2.discover.toDiscoverBattleVideoFeedItems
import io.wondrous.sns.feed2.model.DiscoverUserVideoFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import androidx.paging.DataSource
import io.reactivex.Flowable
import javax.inject.Provider

class SnsDataSourceLiveFeedDiscoverCategory(
        private val source: String,
        private val location: Location?,
        private val searchRepository: SearchRepository,
        private val fullscreenCardType: DiscoverCardType,
        videoRepo: VideoRepository,
        statusCallback: PaginationStatusDataSource.StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, statusCallback = statusCallback) {

    class Factory(
            private val videoRepo: VideoRepository,
            private val source: String,
            private val location: Provider<Location>,
            private val searchRepository: SearchRepository,
            private val fullscreenCardType: DiscoverCardType
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        /**
         * location.get() runs at create time, so each new data source uses the location current at
         * that moment rather than the one from when Factory was built.
         */
        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> =
                SnsDataSourceLiveFeedDiscoverCategory(source, location.get(), searchRepository, fullscreenCardType, videoRepo, callback)
    }

    override fun fetchPage(
            repo: VideoRepository,
            pageKey: String,
            pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> {
        // take(1) means only the first filter emission is used, so a later filter change cannot
        // re-run this page's query. LATEST is the backpressure strategy required to bridge the
        // filter stream into a Flowable.
        return searchRepository.getSearchFilters()
                .take(1)
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap {
                    // copy keeps every other filter and replaces only the location, so a null
                    // location here overrides any location the stored filters had.
                    repo.getDiscoverBroadcastsBySource(pageKey, pageSize, source, it.copy(location = location))
                    .map {
                        ScoredCollection(
                            (if (fullscreenCardType == DiscoverCardType.LANDSCAPE_BATTLE && source == "battles") {
                               it.items.toDiscoverBattleVideoFeedItems(source)
                            } else {
                                it.items.map { DiscoverUserVideoFeedItem(it.video, it.metadata, source) }
                            }),
                            it.score
                        )
                    }
                }
    }
}
