/*
 * Pages the results of a streamer search through the video repository as live-feed items. The
 * Factory holds a mutable query and copies it into each data source it creates, so a source keeps
 * the query it was built with. The inherited paging flow calls fetchPage for each page. The
 * loadInitial override stops loading before it starts when the query is empty.
 */
package io.wondrous.sns.feed2.datasource

import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SearchVideoItem
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.data.paging.PaginationStatusDataSource.StatusCallback
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import javax.inject.Singleton
import androidx.paging.DataSource
import io.reactivex.Flowable

class SnsDataSourceStreamerSearch(
    private val query: String,
    videoRepo: VideoRepository,
    statusCallback: StatusCallback
) : AbsSnsDataSourceLiveFeed(
    videoRepo, statusCallback = statusCallback
) {

    override fun fetchPage(repo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<LiveFeedItem>> {
        // Each search hit becomes a UserVideoFeedItem when it carries a video, and otherwise a
        // UserFeedItem built from its broadcaster. The response score is kept on the new
        // collection.
        return repo.searchStreamers(query, pageKey, pageSize)
            .map { originalAppResponse ->
                ScoredCollection(originalAppResponse.items
                    .map { videoItem: SearchVideoItem ->
                        videoItem.video?.let { video ->
                            UserVideoFeedItem(video, videoItem.metadata)
                        } ?: UserFeedItem(videoItem.broadcaster, videoItem.metadata)
                    }, originalAppResponse.score)
            }
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, LiveFeedItem>) {
        // With an empty query no request is made, and this method never calls the callback.
        if (query.isNotEmpty()) {
            super.loadInitial(params, callback)
        }
    }

    @Singleton
    class Factory @Inject constructor(
        private val mVideoRepo: VideoRepository
    ) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {

        /**
         * This is read only in create, so changing it affects data sources created afterwards and
         * not one that already exists.
         */
        var query: String = ""

        override fun create(callback: StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceStreamerSearch(query, mVideoRepo, callback)
        }

    }

}
