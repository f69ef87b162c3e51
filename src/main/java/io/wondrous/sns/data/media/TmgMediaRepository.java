package io.wondrous.sns.data.media;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.ab;
import io.reactivex.h;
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
        // Builds its own MediaDao from the context rather than having one injected.
        mMediaDao = new MediaDao(context);
    }

    @Override
    public h<List<Media>> getMedia(List<MediaType> mediaTypes, int page, int limit) {
        return ab.<List<Media>>a(s -> {
            s.onSuccess(mMediaDao.getMedia(mediaTypes, page, limit));
        }).f();
    }

    @Override
    public h<Bitmap> getThumbnail(Media media) {
        return ab.<Bitmap>a(s -> {
            // The DAO throws IllegalStateException when no thumbnail bitmap is produced.
            s.onSuccess(mMediaDao.getThumbnail(media));
        }).f();
    }

    @Override
    public h<Result<String>> upload(Media media) {
        // Always throws, directly on the call, so callers must not use upload here.
        throw new UnsupportedOperationException("No upload api provided");
    }
}
