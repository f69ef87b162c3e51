/*
 * Pages favorite broadcasts into feed items, the same way the following feed does but from a
 * different repository query. Factory builds a fresh instance for each new data source. fetchPage
 * passes only the key and size through, then maps each video and its metadata to a
 * UserVideoFeedItem while keeping the score.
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

class SnsDataSourceLiveFeedFavorite2(
    videoRepo: VideoRepository,
    callback: PaginationStatusDataSource.StatusCallback
) : AbsSnsDataSourceLiveFeed(videoRepo, statusCallback = callback) {

    class Factory @Inject constructor(private val videoRepo: VideoRepository) : PaginationStatusDataSource.Factory<String, LiveFeedItem>() {
        override fun create(callback: PaginationStatusDataSource.StatusCallback): DataSource<String, LiveFeedItem> {
            return SnsDataSourceLiveFeedFavorite2(videoRepo, callback)
        }
    }

    override fun fetchPage(
        repo: VideoRepository,
        pageKey: String,
        pageSize: Int
    ): Flowable<ScoredCollection<LiveFeedItem>> {
        // The mapping keeps item order and the page score, so only the repository call sets which
        // broadcasts appear.
        return repo.getFavoriteBroadcasts(pageKey, pageSize)
            .map { it -> ScoredCollection(it.items.map { UserVideoFeedItem(it.video, it.metadata) }, it.score) }
    }
}
