/*
 * Provides pages of battle broadcasts to the live feed's paging list and reloads a page whenever
 * the search filters emit. fetchPage turns the filters into a stream that keeps only the latest
 * value under backpressure. switchMap drops any battles request still in flight when newer filters
 * arrive, and each result is mapped to battle feed items with its score kept. The nested Factory
 * holds the injected dependencies and builds a new data source for each status callback.
 */
package io.wondrous.sns.feed2.datasource.usecase

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.datasource.AbsSnsDataSourceLiveFeed
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.toBattleVideoFeedItems
import javax.inject.Inject
import androidx.paging.DataSource
import io.reactivex.Flowable

/**
 * searchRepository is kept as a field here as well as handed to the base class, because fetchPage
 * reads the filters from it directly.
 */
internal class SnsDataSourceLiveFeedBattle(
    videoRepo: VideoRepository,
    private val searchRepository: SearchRepository,
    rxTransformer: RxTransformer,
    callback: PaginationStatusDataSource.StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, callback) {

    /**
     * Each filter emission requests the same pageKey and pageSize again, so a filter change
     * replaces this page rather than advancing to the next.
     */
    override fun fetchPage(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> {
        // Reload the battles page whenever the search filters change
        return searchRepository.getSearchFilters()
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { filters ->
                repo.getBattlesBroadcasts(pageKey, pageSize, null, filters)
                    .map { ScoredCollection(it.items.toBattleVideoFeedItems(), it.score) }
            }
    }

    class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        private val rxTransformer: RxTransformer
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceLiveFeedBattle(videoRepo, searchRepository, rxTransformer, callback)
        }
    }
}
