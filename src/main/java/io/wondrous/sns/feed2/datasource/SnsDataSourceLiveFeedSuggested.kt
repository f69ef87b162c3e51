/*
 * Builds each page of a live feed where followed broadcasts come first under a favorites header,
 * and other broadcasts follow as suggestions under their own header. fetchPage combines a
 * configured limit with followed-broadcast results fetched under the current search filters. Each
 * emission becomes a scored list of feed items. Three fields carry state from one page to the
 * next: the followed count and whether each header was emitted. Pages therefore depend on being
 * fetched in order, and each instance starts fresh with no headers.
 */
package io.wondrous.sns.feed2.datasource

import io.reactivex.BackpressureStrategy
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.feed2.model.LiveFavoritesEmptyHeaderFeedItem
import io.wondrous.sns.feed2.model.LiveFavoritesHeaderFeedItem
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.SuggestedUserVideoFeedItem
import io.wondrous.sns.feed2.model.SuggestionHeaderFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import io.reactivex.Flowable
import androidx.paging.DataSource

class SnsDataSourceLiveFeedSuggested(
    videoRepo: VideoRepository,
    private val searchRepository: SearchRepository,
    private val configRepo: ConfigRepository,
    rxTransformer: RxTransformer? = null,
    callback: PaginationStatusDataSource.StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, searchRepository, rxTransformer, callback) {

    /**
     * Running count of followed items emitted across pages. Suggestions are added only while it
     * stays below maxToShow, and followed items themselves are never capped.
     */
    private var currentFollowedBroadcasts = 0
    private var isLiveFavoritesHeaderAdded = false
    private var isSuggestionsHeaderAdded = false

    private fun addLiveFavoritesHeaderIfNeeded(resultList: MutableList<LiveFeedItem>) {
        if (!isLiveFavoritesHeaderAdded) {
            isLiveFavoritesHeaderAdded = true
            resultList.add(LiveFavoritesHeaderFeedItem)
        }
    }

    /**
     * When the suggestion section begins before any followed item was shown, it is introduced by
     * the empty-favorites header instead of the plain suggestion header.
     */
    private fun addSuggestedHeaderItemIfNeeded(resultList: MutableList<LiveFeedItem>) {
        if (!isSuggestionsHeaderAdded) {
            isSuggestionsHeaderAdded = true
            resultList.add(
                if (!isLiveFavoritesHeaderAdded) {
                    LiveFavoritesEmptyHeaderFeedItem
                } else {
                    SuggestionHeaderFeedItem
                }
            )
        }
    }

    override fun fetchPage(
        repo: VideoRepository,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> {
        // The state is snapshotted here because combineLatest re-runs the combiner whenever the
        // config or the filters emit again. Restoring it first stops one page from counting its
        // followed items or headers twice.
        val startFollowedBroadcasts = currentFollowedBroadcasts
        val startLiveFavoritesHeaderAdded = isLiveFavoritesHeaderAdded
        val startSuggestionsHeaderAdded = isSuggestionsHeaderAdded
        return Flowable.combineLatest(
            configRepo.liveConfig
                .map { it.maxToShowFavoriteSuggestion }
                .subscribeOn(Schedulers.io())
                .toFlowable(BackpressureStrategy.LATEST),
            searchRepository.getSearchFilters()
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap { references ->
                    repo.getFollowingBroadcasts(pageKey, pageSize, references)
                }
                .subscribeOn(Schedulers.io())
        ) { maxToShow: Int, response: ScoredCollection<VideoItem> ->
            currentFollowedBroadcasts = startFollowedBroadcasts
            isLiveFavoritesHeaderAdded = startLiveFavoritesHeaderAdded
            isSuggestionsHeaderAdded = startSuggestionsHeaderAdded
            val items = response.items
            val score = response.score
            val result = mutableListOf<LiveFeedItem>()
            items.forEach { item: VideoItem ->
                if (isSuggestionsHeaderAdded || !item.metadata.isFollowing.isTrue()) {
                    // For example, with maxToShow 3, if followed items raise the count to 3 or
                    // more, every later item is dropped. With 1 followed item, later items still
                    // appear as suggestions.
                    if (currentFollowedBroadcasts < maxToShow) {
                        addSuggestedHeaderItemIfNeeded(result)
                        result.add(SuggestedUserVideoFeedItem(item.video, item.metadata))
                    }
                } else {
                    addLiveFavoritesHeaderIfNeeded(result)
                    currentFollowedBroadcasts++
                    result.add(UserVideoFeedItem(item.video, item.metadata))
                }
            }
            // The upstream score is kept unchanged, even though skipped items make the list
            // shorter than the response.
            ScoredCollection(result, score)
        }
    }

    class Factory @Inject constructor(
        private val videoRepo: VideoRepository,
        private val searchRepository: SearchRepository,
        private val configRepo: ConfigRepository,
        private val rxTransformer: RxTransformer
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {
        /**
         * Each created data source is a new instance, so the counters and header flags reset with
         * it.
         */
        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceLiveFeedSuggested(videoRepo, searchRepository, configRepo, rxTransformer, callback)
        }
    }
}
