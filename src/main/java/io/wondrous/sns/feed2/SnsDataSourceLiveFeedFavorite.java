/*
 * Live-feed data source that pages the broadcasts from VideoRepository.getFollowingBroadcasts. It
 * inherits paging, duplicate removal and error reporting from AbsSnsDataSourceLiveFeed. It uses
 * the two-argument base constructor, so search-filter changes do not invalidate it. The nested
 * singleton Factory keeps one VideoRepository and builds a new source for each ErrorCallback.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.paging.DataSource;

public class SnsDataSourceLiveFeedFavorite extends AbsSnsDataSourceLiveFeed {

    SnsDataSourceLiveFeedFavorite(VideoRepository videoRepo, ErrorCallback errorCallback) {
        super(videoRepo, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(@NonNull VideoRepository videoRepository,
                                                       @Nullable String score,
                                                       int limit) {
        return videoRepository.getFollowingBroadcasts(score, limit);
    }

    @Singleton
    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {

        private final VideoRepository mVideoRepo;

        @Inject
        public Factory(VideoRepository videoRepo) {
            mVideoRepo = videoRepo;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorCallback callback) {
            // Each call returns a separate source that shares the one repository.
            return new SnsDataSourceLiveFeedFavorite(mVideoRepo, callback);
        }
    }
}
