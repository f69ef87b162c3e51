/*
 * Live-feed data source for fresh broadcasts that asks VideoRepository.getFreshBroadcasts for each
 * page, using the score and limit chosen by AbsSnsDataSourceLiveFeed. Unlike the favorite sources,
 * it is built with the SettingsRepository and RxTransformer. It therefore subscribes to
 * search-filter updates in loadInitial and invalidates itself whenever that stream emits. The
 * nested singleton Factory holds all three shared dependencies and creates a new source per
 * ErrorCallback.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.paging.DataSource;

public class SnsDataSourceLiveFeedFresh extends AbsSnsDataSourceLiveFeed  {

    SnsDataSourceLiveFeedFresh(@NonNull VideoRepository videoRepo,
                               @NonNull SettingsRepository settingsRepo,
                               @NonNull RxTransformer rxTransformer,
                               @NonNull ErrorCallback errorCallback) {
        // The four-argument base constructor composes the filter stream with rxTransformer's
        // schedulers but does not subscribe until loadInitial.
        super(videoRepo, settingsRepo, rxTransformer, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepository,
                                                       String score,
                                                       int limit) {
        return videoRepository.getFreshBroadcasts(score, limit, null);
    }

    @Singleton
    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {

        private final VideoRepository mVideoRepo;
        private final SettingsRepository mSettingsRepo;
        private final RxTransformer mRxTransformer;

        @Inject
        public Factory(VideoRepository videoRepo,
                       SettingsRepository settingsRepo,
                       RxTransformer rxTransformer) {
            mVideoRepo = videoRepo;
            mSettingsRepo = settingsRepo;
            mRxTransformer = rxTransformer;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorCallback callback) {
            // Every source gets the same repositories and transformer but its own ErrorCallback.
            return new SnsDataSourceLiveFeedFresh(mVideoRepo, mSettingsRepo, mRxTransformer, callback);
        }
    }
}
