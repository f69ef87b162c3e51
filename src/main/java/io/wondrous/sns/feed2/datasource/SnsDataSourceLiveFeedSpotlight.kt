/*
 * Loads pages of the spotlight live feed. For the latest search filters, fetchPage requests one
 * page of spotlight broadcasts and wraps each item's video and metadata unchanged in a
 * UserVideoFeedItem, keeping the page score. Factory builds a new data source for each status
 * callback.
 */
package io.wondrous.sns.feed2.datasource

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.paging.PaginationStatusDataSource.StatusCallback
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import io.reactivex.Flowable
import androidx.paging.DataSource

internal class SnsDataSourceLiveFeedSpotlight(
    videoRepo: VideoRepository,
    private val searchRepository: SearchRepository,
    rxTransformer: RxTransformer,
    callback: StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo,searchRepository,rxTransformer,callback) {

    /**
     * BackpressureStrategy.LATEST keeps only the newest filters if the page request is slow.
     * switchMap then cancels the older request, so only the newest filters' page reaches the
     * pager.
     */
    override fun fetchPage(videoRepository: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> =
        searchRepository.getSearchFilters().toFlowable(BackpressureStrategy.LATEST)
            .switchMap { searchFilter ->
                return@switchMap videoRepository.getSpotlightBroadcasts(pageKey, pageSize, searchFilter)
                    .map { result ->
                        ScoredCollection(result.items.map { UserVideoFeedItem(it.video,it.metadata) },result.score)
                    }
            }

    internal class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        private val rxTransformer: RxTransformer
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>(){
        override fun create(callback: StatusCallback): DataSource<String, LiveFeedItem> =
            SnsDataSourceLiveFeedSpotlight(videoRepo, searchRepository, rxTransformer, callback)
    }
}
