/*
 * Provides paged streamer suggestions to a cached pagination base class. Each page load first
 * waits for live config to report suggestions as enabled. It then reads the current search filters
 * and requests suggestions for a string page key. The score of each returned collection becomes
 * the key for the following page. The Factory builds instances around whatever cache the base
 * class passes in.
 */
package io.wondrous.sns.broadcast.end.viewer.datasource

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.wondrous.sns.CachedPaginationDataSource
import io.wondrous.sns.PagesCache
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SearchRepository
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.reactivex.schedulers.Schedulers

class SuggestionsDataSource(
    private val repository: VideoRepository,
    private val searchRepository: SearchRepository,
    configRepository: ConfigRepository,
    cache: PagesCache<String, VideoItem>
) : CachedPaginationDataSource<String, VideoItem, ScoredCollection<VideoItem>>(cache) {

    /**
     * A config error becomes false and then completes the stream. share() lets concurrent page
     * loads reuse one upstream subscription while any subscriber remains.
     */
    private val isSuggestionsEnabled: Flowable<Boolean> = configRepository.liveConfig
        .toFlowable(BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.io())
        .map { it.broadcastEndConfig.suggestionsEnabled }
        .onErrorReturnItem(false)
        .share()

    override fun getPageResult(page: ScoredCollection<VideoItem>) = page.items
    /**
     * An empty or repeated score is passed through unchanged as the next key.
     */
    override fun getNextPageKey(page: ScoredCollection<VideoItem>) = page.score

    /**
     * The first page always uses key "0". firstOrError fails with NoSuchElementException if config
     * completes without ever emitting true, for example after a config error.
     */
    override fun getInitPageSingle(loadSize: Int): Single<ScoredCollection<VideoItem>> = isSuggestionsEnabled
        .filter { isEnabled -> isEnabled }
        .switchMap { searchRepository.getSearchFilters().toFlowable(BackpressureStrategy.LATEST) }
        .switchMap { filters -> repository.getStreamerSuggestions("0", loadSize, filters) }
        .firstOrError()

    /**
     * switchMap drops a pending filter or suggestion request when a newer config or filter value
     * arrives.
     */
    override fun getPageSingle(loadSize: Int, pageKey: String): Single<ScoredCollection<VideoItem>> = isSuggestionsEnabled
        .filter { isEnabled -> isEnabled }
        .switchMap { searchRepository.getSearchFilters().toFlowable(BackpressureStrategy.LATEST) }
        .switchMap { filters -> repository.getStreamerSuggestions(pageKey, loadSize, filters) }
        .firstOrError()

    class Factory(
        private val repository: VideoRepository,
        private val searchRepository: SearchRepository,
        private val configRepository: ConfigRepository
    ) : CachedPaginationDataSource.Factory<String, VideoItem>() {
        // Each call returns a new source bound to the given cache.
        override fun newInstance(cache: PagesCache<String, VideoItem>): SuggestionsDataSource {
            return SuggestionsDataSource(repository, searchRepository, configRepository, cache)
        }
    }
}
