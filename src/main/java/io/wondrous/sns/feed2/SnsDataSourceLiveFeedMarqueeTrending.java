/*
 * Pages live broadcasts for a marquee feed that puts the viewer's favorite broadcasts first when
 * there are too few of them, then pads with trending ones. Each fetchPage zips one favorites
 * request with one trending page. It rebuilds the favorites, with their third metadata flag set to
 * TRUE, into a list kept across fetches. It then returns either the favorites plus the trendings
 * not already among them, or the trendings alone. The nested singleton Factory copies its minimum
 * marquee size into each data source it creates.
 */
package io.wondrous.sns.feed2;

import com.meetme.util.OptionalBoolean;

import io.reactivex.Flowable;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.model.VideoMetadata;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.RxTransformer;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.paging.DataSource;

public class SnsDataSourceLiveFeedMarqueeTrending extends AbsSnsDataSourceLiveFeed {
    /**
     * Favorites are always requested from cursor "0" with this size, whatever page of trendings is
     * being fetched.
     */
    private static final int FAVORITE_PAGE_SIZE = 1000;

    /**
     * Threshold below which favorites are merged into the page. It is 0 if setMinMarqueeSize is
     * never called on the Factory, and then the size check never passes, so pages hold trendings
     * only.
     */
    private final int mMinMarqueeSize;
    /**
     * Created on the first fetch and kept for the life of this data source; each fetch replaces
     * the items of the same list.
     */
    private ScoredCollection<VideoItem> mFavoriteCollection;

    SnsDataSourceLiveFeedMarqueeTrending(VideoRepository videoRepository, SettingsRepository settingsRepository,
            RxTransformer transformer, ErrorDataSource.ErrorCallback errorCallback, int minMarqueeSize) {
        super(videoRepository, settingsRepository, transformer, errorCallback);
        mMinMarqueeSize = minMarqueeSize;
    }

    @Override
    protected Flowable<ScoredCollection<VideoItem>> fetchPage(VideoRepository videoRepo, String cursor, int pageSize) {
        Flowable<ScoredCollection<VideoItem>> trending = videoRepo.getTrendingBroadcasts(cursor, pageSize, null, null);
        // zip pairs the emissions of the two requests, so a page appears only after both the
        // favorites and the trending request have emitted.
        return Flowable.zip(videoRepo.getFavoriteBroadcasts("0", FAVORITE_PAGE_SIZE), trending, (favorites, trendings) -> {
            // Only set the favorite collection the first time around
            if (mFavoriteCollection == null) {
                // The score comes from the first favorites emission only; later fetches keep that
                // score and only replace the items.
                mFavoriteCollection = new ScoredCollection<>(new ArrayList<>(), favorites.score);
            }

            // Return the original list with score
            ScoredCollection<VideoItem> aggregate = new ScoredCollection<>(new ArrayList<>(), trendings.score);

            // Re-mark favorites for new data
            mFavoriteCollection.items.clear();
            for (VideoItem i : favorites.items) {
                VideoMetadata pfm = new VideoMetadata(
                        i.metadata.snsVideoId,
                        i.metadata.distanceInKm,
                        OptionalBoolean.TRUE,
                        i.metadata.battleTag,
                        i.metadata.isBattle,
                        i.metadata.isPoll);
                VideoItem marquee = new VideoItem(i.video, pfm);
                mFavoriteCollection.items.add(marquee);
            }

            // Example: with a minimum of 5, two favorites and four trendings of which one equals a
            // favorite, the page holds the 2 favorites followed by the 3 other trendings. The
            // contains check relies on VideoItem equality.
            if (mFavoriteCollection.items.size() < mMinMarqueeSize) {
                // Not enough favorites to fill the marquee, we need to add in some trendings
                aggregate.items.addAll(mFavoriteCollection.items);
                for (VideoItem t : trendings.items) {
                    if (!mFavoriteCollection.items.contains(t)) {
                        aggregate.items.add(t);
                    }
                }
            } else {
                // With enough favorites, the favorites are left out of the page, which carries
                // only the trending items.
                aggregate.items.addAll(trendings.items);
            }

            return aggregate;
        });
    }

    @Singleton
    public static class Factory extends ErrorDataSource.Factory<String, VideoItem> {
        private final VideoRepository mVideoRepo;
        private final SettingsRepository mSettingsRepo;
        private final RxTransformer mRxTransformer;

        private int mMinMarqueeSize;

        @Inject public Factory(VideoRepository videoRepository, SettingsRepository settingsRepository,
                RxTransformer rxTransformer) {
            this.mVideoRepo = videoRepository;
            this.mSettingsRepo = settingsRepository;
            this.mRxTransformer = rxTransformer;
        }

        @Override
        public DataSource<String, VideoItem> create(ErrorDataSource.ErrorCallback errorCallback) {
            return new SnsDataSourceLiveFeedMarqueeTrending(mVideoRepo, mSettingsRepo, mRxTransformer, errorCallback,
                    mMinMarqueeSize);
        }

        /**
         * The size is read only when create runs, so a new value affects only data sources created
         * after this call, not existing ones.
         */
        public void setMinMarqueeSize(int minMarqueeSize) {
            this.mMinMarqueeSize = minMarqueeSize;
        }
    }
}
