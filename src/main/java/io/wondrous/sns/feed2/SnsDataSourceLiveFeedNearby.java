/*
 * Pages live broadcasts near a fixed location. Each page request passes the cursor, the page size
 * and the location captured at construction to the repository's nearby query. The nested singleton
 * Factory resolves the location through a Lazy only when it creates a data source, not when the
 * Factory itself is injected.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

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
import dagger.Lazy;

public class SnsDataSourceLiveFeedNearby extends AbsSnsDataSourceLiveFeed {
    /**
     * Fixed for the life of this data source; a different location takes effect only through a new
     * data source from the Factory.
     */
    private final Location mLocation;

    SnsDataSourceLiveFeedNearby(VideoRepository videoRepository, SettingsRepository settingsRepository,
            RxTransformer transformer, ErrorDataSource.ErrorCallback errorCallback, Location location) {
        super(videoRepository, settingsRepository, transformer, errorCallback);
        mLocation = location;
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepo, String cursor, int pageSize) {
        return videoRepo.getNearbyBroadcasts(cursor, pageSize, mLocation, null);
    }

    @Singleton
    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;
        private final SettingsRepository mSettingsRepo;
        private final RxTransformer mRxTransformer;
        private final Lazy<Location> mLocation;

        @Inject public Factory(VideoRepository videoRepository, SettingsRepository settingsRepository,
                RxTransformer rxTransformer, Lazy<Location> location) {
            this.mVideoRepo = videoRepository;
            this.mSettingsRepo = settingsRepository;
            this.mRxTransformer = rxTransformer;
            this.mLocation = location;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            // Calling get() here, rather than in the Factory constructor, delays obtaining the
            // Location until the first data source is created. Whether later calls return the same
            // Location depends on the Lazy that was passed in.
            return new SnsDataSourceLiveFeedNearby(mVideoRepo, mSettingsRepo, mRxTransformer, errorCallback,
                    mLocation.get());
        }
    }
}
