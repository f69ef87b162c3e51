/*
 * Turns whatever Media is set on media into a thumbnail result. Each new value switches thumbnail
 * to a fresh repository load that runs on the io scheduler. A bitmap becomes a success and an
 * error becomes a fail, so observers only ever see the result for the latest item.
 */
package io.wondrous.sns.media;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.rx.Result;

import javax.inject.Inject;

import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function1;

public class MediaItemViewModel extends ViewModel {
    private final MediaRepository mRepository;

    public final MutableLiveData<Media> media = new MutableLiveData<>();
    public final LiveData<Result<Bitmap>> thumbnail;

    @Inject
    public MediaItemViewModel(MediaRepository repository) {
        mRepository = repository;

        thumbnail = Transformations.switchMap(media, new Function1<Media, LiveData<Result<Bitmap>>>() {
            @Override
            public LiveData<Result<Bitmap>> invoke(Media media) {
                // Null media maps to a LiveData that never emits, so the cell keeps whatever it
                // last showed.
                if (media == null) {
                    return new MutableLiveData<>();
                }

                // fromPublisher subscribes only while thumbnail has active observers.
                // onErrorReturn turns an error into a final value, so the error never reaches
                // LiveData as an exception.
                return LiveDataReactiveStreams.fromPublisher(mRepository.getThumbnail(media)
                        .subscribeOn(Schedulers.io())
                        .map(Result::success)
                        .onErrorReturn(Result::fail));
            }
        });
    }
}
