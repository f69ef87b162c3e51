/*
 * Supplies paged fresh live-broadcast items. The Factory creates one data source per status
 * callback, and each page request loads fresh broadcasts for the current search filter and
 * converts them to LiveFeedItem.
 */
package io.wondrous.sns.feed2.datasource

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem

import javax.inject.Inject

import androidx.paging.DataSource
import io.reactivex.Flowable

class SnsDataSourceLiveFeedFresh(
        videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        rxTransformer: RxTransformer,
        errorCallback: PaginationStatusDataSource.StatusCallback
): AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, errorCallback) {

    class Factory @Inject constructor(
            private val videoRepo: VideoRepository,
            private val searchRepository: SearchRepository,
            private val rxTransformer: RxTransformer
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> =
            SnsDataSourceLiveFeedFresh(videoRepo, searchRepository, rxTransformer, callback)
    }

    /**
     * Unlike the location-based feeds, this one takes no location. Each new search filter cancels
     * the fetch for the previous one through switchMap, and under LATEST backpressure only the
     * newest unconsumed filter is kept.
     */
    override fun fetchPage(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> =
            searchRepository.getSearchFilters()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap { filter -> repo.getFreshBroadcasts(pageKey, pageSize, filter)
                            .map {
                                // The conversion runs inside switchMap, so it is tied to the
                                // request for its own filter. Item order and the page score pass
                                // through unchanged.
                                ScoredCollection<LiveFeedItem>(it.items.map { item -> UserVideoFeedItem(item.video, item.metadata) }, it.score)
                    } }
}
