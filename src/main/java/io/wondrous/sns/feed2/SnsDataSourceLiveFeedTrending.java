/*
 * Pages trending live broadcasts with no extra filtering. fetchPage forwards the cursor and page
 * size to the repository's trending query and leaves the two remaining arguments null. The nested
 * singleton Factory holds the repositories and the RxTransformer and hands them, together with the
 * caller's ErrorCallback, to each new data source it creates.
 */
package io.wondrous.sns.feed2;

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

public class SnsDataSourceLiveFeedTrending extends AbsSnsDataSourceLiveFeed {
    SnsDataSourceLiveFeedTrending(VideoRepository videoRepository, SettingsRepository settingsRepository,
            RxTransformer transformer, ErrorDataSource.ErrorCallback errorCallback) {
        super(videoRepository, settingsRepository, transformer, errorCallback);
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepo, String cursor, int pageSize) {
        // The marquee data source issues this same query, with the same null arguments, for its
        // trending half.
        return videoRepo.getTrendingBroadcasts(cursor, pageSize, null, null);
    }

    @Singleton
    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;
        private final SettingsRepository mSettingsRepo;
        private final RxTransformer mRxTransformer;

        @Inject public Factory(VideoRepository videoRepository, SettingsRepository settingsRepository,
                RxTransformer rxTransformer) {
            this.mVideoRepo = videoRepository;
            this.mSettingsRepo = settingsRepository;
            this.mRxTransformer = rxTransformer;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            return new SnsDataSourceLiveFeedTrending(mVideoRepo, mSettingsRepo, mRxTransformer, errorCallback);
        }
    }
}
