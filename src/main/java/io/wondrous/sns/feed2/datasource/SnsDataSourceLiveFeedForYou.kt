/*
 * Supplies paged For You live-broadcast items to the paging library. The Factory builds one data
 * source per status callback. Each page request follows the current search filter, asks the video
 * repository for For You broadcasts near the captured location, and wraps every returned item as a
 * UserVideoFeedItem while keeping the collection's score.
 */
package io.wondrous.sns.feed2.datasource

import android.location.Location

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
import javax.inject.Provider

class SnsDataSourceLiveFeedForYou(
        videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        rxTransformer: RxTransformer,
        callback: PaginationStatusDataSource.StatusCallback,
        private val location: Location?
) : AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, callback) {


    /**
     * Reads the location provider once per create call, so each data source keeps the location it
     * was built with, which may be null, until it is replaced.
     */
    internal class Factory @Inject constructor(
            private val videoRepo: VideoRepository,
            private val searchRepository: SearchRepository,
            private val rxTransformer: RxTransformer,
            private val location: Provider<Location>
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceLiveFeedForYou(videoRepo, searchRepository, rxTransformer, callback, location.get())
        }
    }

    override fun fetchPage(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> {
        return getScoredCollectionVideoItemsByLiveFilter(repo, pageKey, pageSize)
        // We need to convert our video items to a LiveFeedItem
        .toObservable().map {
            // Each item's video and metadata become one feed item, in the same order, and the page
            // score passes through unchanged.
            ScoredCollection<LiveFeedItem>(it.items.map { item -> UserVideoFeedItem(item.video, item.metadata) }, it.score)
        }.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * switchMap drops the request for an older filter when a new one arrives, so a filter change
     * restarts this page with the new filter; LATEST keeps only the newest pending filter.
     */
    private fun getScoredCollectionVideoItemsByLiveFilter(repo: VideoRepository, pageKey: String, pageSize: Int) =
            searchRepository.getSearchFilters()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .switchMap { filter -> repo.getForYouBroadcasts(pageKey, pageSize, location, filter) }
}
