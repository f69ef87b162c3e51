/*
 * Loads streamer suggestions for a cached paged list, using the user's current search filters.
 * Every request, first or later, calls getInitPageSingle, so each load fetches the same first
 * page. A null next-page key stops paging after one page. The nested Factory builds a fresh data
 * source around whatever cache it is given.
 */
package io.wondrous.sns.broadcast.end.extended

import io.reactivex.BackpressureStrategy
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.reactivex.Single

class StreamerSuggestionsDataSource(
    private val repository: VideoRepository,
    private val searchRepository: SearchRepository,
    cache: PagesCache<String, VideoItem>
) : CachedPaginationDataSource<String, VideoItem, ScoredCollection<VideoItem>>(cache) {

    companion object {
        private const val INITIAL_SCORE = "0"
        private const val PAGE_SIZE = 6
    }

    override fun getInitPageSingle(loadSize: Int): Single<ScoredCollection<VideoItem>> {
        // Turns the filter stream into a Flowable that keeps only the latest filters, asks for six
        // suggestions from score "0" and takes the first result. loadSize is ignored, and a stream
        // that ends empty fails the Single.
        return searchRepository.getSearchFilters().toFlowable(BackpressureStrategy.LATEST)
            .flatMap { filters -> repository.getStreamerSuggestions(INITIAL_SCORE, PAGE_SIZE, filters) }
            .firstOrError()

    }

    // Suggestions are not paginated: every page request loads the first page again.
    override fun getPageSingle(loadSize: Int, pageKey: String): Single<ScoredCollection<VideoItem>> {
        return getInitPageSingle(loadSize)
    }

    /**
     * Returning null tells the paging base class that no page follows the one just loaded.
     */
    override fun getNextPageKey(page: ScoredCollection<VideoItem>): String? = null

    override fun getPageResult(page: ScoredCollection<VideoItem>): List<VideoItem> = page.items

    class Factory(
        private val repository: VideoRepository,
        private val searchRepository: SearchRepository
    ) : CachedPaginationDataSource.Factory<String, VideoItem>() {


        /**
         * Each call makes a new data source on the given cache, sharing the two repositories.
         */
        override fun newInstance(cache: PagesCache<String, VideoItem>) =
            StreamerSuggestionsDataSource(repository, searchRepository, cache)

    }
}
