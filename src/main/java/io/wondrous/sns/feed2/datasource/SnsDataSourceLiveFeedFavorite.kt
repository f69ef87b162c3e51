/*
 * Pages the broadcasts of users being followed into feed items. Factory makes a new instance on
 * each create call with the given status callback. fetchPage hands the page key and size to the
 * repository and wraps each returned video and its metadata as a UserVideoFeedItem, keeping the
 * page score.
 */
package io.wondrous.sns.feed2.datasource

import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.paging.PaginationStatusDataSource
import io.wondrous.sns.feed2.model.LiveFeedItem
import io.wondrous.sns.feed2.model.UserVideoFeedItem
import javax.inject.Inject
import androidx.paging.DataSource
import io.reactivex.Flowable

class SnsDataSourceLiveFeedFavorite(
        videoRepo: VideoRepository,
        callback: PaginationStatusDataSource.StatusCallback
): AbsSnsDataSourceLiveFeed(videoRepo, statusCallback = callback) {

    class Factory @Inject constructor(private val videoRepo: VideoRepository) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {
        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceLiveFeedFavorite(videoRepo, callback)
        }
    }

    override fun fetchPage(
            repo: VideoRepository,
            pageKey: String,
            pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> {
        // The third argument is passed as null, so no extra value narrows the following query. The
        // page key goes through unchanged as the cursor.
        return repo.getFollowingBroadcasts(pageKey, pageSize, null)
                .map { it -> ScoredCollection(it.items.map { UserVideoFeedItem(it.video, it.metadata) }, it.score) }
    }
}
