package io.wondrous.sns.media;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.p;
import androidx.lifecycle.v;
import androidx.lifecycle.w;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.rx.Result;

import javax.inject.Inject;

import unnamed.ase;
import unnamed.i;

/**
 * Holds one Media and exposes its thumbnail as a Result, so a failure reaches the holder as a
 * value.
 */
public class MediaItemViewModel extends w {
    private final MediaRepository mRepository;

    public final p<Media> media = new p<>();
    public final LiveData<Result<Bitmap>> thumbnail;

    @Inject
    public MediaItemViewModel(MediaRepository repository) {
        mRepository = repository;

        thumbnail = v.b(media, new i<Media, LiveData<Result<Bitmap>>>() {
            @Override
            public LiveData<Result<Bitmap>> apply(Media media) {
                // A null media makes no repository call.
                if (media == null) {
                    return new p<>();
                }

                // Each bitmap is wrapped in Result.success. Result.fail() is the failure value
                // that the holder detects through isSuccess.
                return LiveDataReactiveStreams.a(mRepository.getThumbnail(media)
                        .b(ase.b())
                        .f(Result::success)
                        .g(Result.fail()));
            }
        });
    }
}
