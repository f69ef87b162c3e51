package io.wondrous.sns.feed2.datasource

import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.paging.PaginationStatusDataSource.StatusCallback
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import javax.inject.Singleton
import androidx.paging.DataSource
import io.reactivex.Flowable

class SnsDataSourceStreamerSearchDescription(
    private val query: String,
    videoRepo: VideoRepository,
    statusCallback: StatusCallback
) : AbsSnsDataSourceLiveFeed(
    videoRepo, statusCallback = statusCallback
) {

    override fun fetchPage(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> {
        // Every hit becomes a UserVideoFeedItem from its video, with no broadcaster-only fallback
        // as in SnsDataSourceStreamerSearch. The response score carries over unchanged.
        return repo.searchStreamersDescription(query, pageKey, pageSize)
            .map { originalAppResponse ->
                ScoredCollection(originalAppResponse.items
                    .map { UserVideoFeedItem(it.video, it.metadata) }, originalAppResponse.score)
            }
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, LiveFeedItem>) {
        // An empty query skips the request, and the callback is not invoked here.
        if (query.isNotEmpty()) {
            super.loadInitial(params, callback)
        }
    }

    @Singleton
    class Factory @Inject constructor(
        private val mVideoRepo: VideoRepository
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        /**
         * The query is captured when a source is created, so a new query needs a newly created
         * source to take effect.
         */
        var query: String = ""

        /**
         * Builds a new data source from the current query and the injected repository.
         */
        override fun create(callback: StatusCallback): DataSource<String, LiveFeedItem> = SnsDataSourceStreamerSearchDescription(query, mVideoRepo, callback)
    }

}
