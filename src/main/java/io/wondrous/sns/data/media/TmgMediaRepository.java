/*
 * Exposes device media through MediaRepository by wrapping blocking MediaDao calls in Single
 * sources turned into Flowables that emit one item. No scheduler is applied, so the query runs on
 * whichever thread subscribes, and each new subscription repeats it. Upload is not backed by any
 * API here.
 */
package io.wondrous.sns.data.media;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.media.db.MediaDao;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

import javax.inject.Inject;

public class TmgMediaRepository implements MediaRepository {

    private final MediaDao mMediaDao;

    @Inject
    public TmgMediaRepository(Context context) {
        mMediaDao = new MediaDao(context);
    }

    @Override
    public Flowable<List<Media>> getMedia(List<MediaType> mediaTypes, int page, int limit) {
        // Single.create turns an exception thrown by the DAO into onError. The page argument goes
        // to the DAO's offset parameter unchanged, so it is read as a row offset.
        return Single.<List<Media>>create(s -> {
            s.onSuccess(mMediaDao.getMedia(mediaTypes, page, limit));
        }).toFlowable();
    }

    @Override
    public Flowable<Bitmap> getThumbnail(Media media) {
        return Single.<Bitmap>create(s -> {
            s.onSuccess(mMediaDao.getThumbnail(media));
        }).toFlowable();
    }

    @Override
    public Flowable<Result<String>> upload(Media media) {
        // Throws as soon as it is called, not when subscribed, so the caller gets no Flowable
        // back.
        throw new UnsupportedOperationException("No upload api provided");
    }
}
