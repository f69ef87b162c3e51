/*
 * Loads streamer suggestions for the deep-link broadcast-end screen as a single cached page. Each
 * load waits for the current live filters and requests suggestions from the repository with a
 * fixed start score and size. Any later page request repeats that same first request. The nested
 * factory lets the pagination base build new instances over a cache it supplies.
 */
package io.wondrous.sns.broadcast.end.deeplink

import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.search.LiveFiltersSource

class DeepLinkSuggestedDataSource(
    private val repository: VideoRepository,
    private val liveFiltersSource: LiveFiltersSource,
    cache: PagesCache<String, VideoItem>
) : CachedPaginationDataSource<String, VideoItem, ScoredCollection<VideoItem>>(cache) {

    override fun getInitPageSingle(loadSize: Int): Single<ScoredCollection<VideoItem>> {
        // switchMap drops the previous request whenever new filters arrive, and firstOrError ends
        // the Single with the first suggestion result. If that stream completes empty, the Single
        // fails instead. loadSize is ignored, so every load asks for 6 items.
        return liveFiltersSource.getFilters()
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap { repository.getStreamerSuggestions(INITIAL_SCORE, PAGE_SIZE, it) }
            .firstOrError()
    }

    override fun getPageSingle(loadSize: Int, pageKey: String): Single<ScoredCollection<VideoItem>> {
        // pageKey and loadSize are ignored, so any page request reloads the initial suggestions.
        return getInitPageSingle(loadSize)
    }

    override fun getPageResult(page: ScoredCollection<VideoItem>): List<VideoItem> = page.items

    // Suggestions are loaded as a single page
    override fun getNextPageKey(page: ScoredCollection<VideoItem>): String? = null

    class Factory(
        private val repository: VideoRepository,
        private val liveFiltersSource: LiveFiltersSource
    ) : CachedPaginationDataSource.Factory<String, VideoItem>() {
        override fun newInstance(cache: PagesCache<String, VideoItem>): DeepLinkSuggestedDataSource {
            return DeepLinkSuggestedDataSource(repository, liveFiltersSource, cache)
        }
    }

    companion object {
        /**
         * Score "0" makes every request start from the beginning of the suggestions.
         */
        private const val INITIAL_SCORE = "0"
        private const val PAGE_SIZE = 6
    }
}
