/*
 * Pages live-feed video items that match a streamer search query, reusing the shared live-feed
 * data source and changing only how each page is fetched. The injected Factory holds the current
 * query and builds a new data source with it on each create call. Each data source keeps the query
 * it was built with.
 */
package io.wondrous.sns.feed2

import io.reactivex.Flowable
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.paging.ErrorDataSource

import javax.inject.Inject
import javax.inject.Singleton

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

class SnsDataSourceStreamerSearch(
        private val query: String,
        videoRepo: VideoRepository,
        errorCallback: ErrorDataSource.ErrorCallback
) : AbsSnsDataSourceLiveFeed(
        videoRepo,
        errorCallback
) {
    @Singleton
    class Factory @Inject constructor(
            private val mVideoRepo: VideoRepository
    ) : ErrorDataSource.Factory<String, VideoItem>() {

        /**
         * Read only inside create, so changing it affects only data sources created afterwards.
         */
        var query: String = ""

        override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, VideoItem> =
                SnsDataSourceStreamerSearch(query, mVideoRepo, errorCallback)
    }

    // An empty query loads nothing
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, VideoItem>) {
        // With an empty query the callback is never called, so no initial page loads.
        if (query.isNotEmpty()) {
            super.loadInitial(params, callback)
        }
    }

    /**
     * Every page comes from the repository's streamer search with this source's fixed query.
     */
    override fun fetchPage(videoRepo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<VideoItem>> =
            videoRepo.searchStreamers(query, pageKey, pageSize)
}
