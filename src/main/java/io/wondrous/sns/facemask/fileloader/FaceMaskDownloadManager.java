/*
 * Downloads a face-mask sticker's zip archive, unpacks it into a target folder, deletes the
 * archive and publishes a DownloadResult. Each download call builds one Rx pipeline on the io
 * scheduler and sends its success or error result through a shared subject. A concurrent set of
 * in-flight stickers blocks a repeat download of the same sticker until the first ends. A
 * CompositeDisposable lets stopDownloads cancel every running pipeline, and failures are also
 * reported to the tracker.
 */
package io.wondrous.sns.facemask.fileloader;

import android.os.Bundle;

import com.belranix.android.utils.concurrent.ConcurrentHashSet;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.util.loader.FileLoader;

import java.util.Set;

import javax.inject.Inject;

import io.reactivex.schedulers.Schedulers;
import java.util.HashSet;

public class FaceMaskDownloadManager {

    private final FileLoader mFileLoader;
    private final SnsTracker mTracker;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * add returns false for a sticker already present, and doFinally removes it again on success,
     * failure or cancellation.
     */
    private final ConcurrentHashSet<FaceMaskSticker> mDownloadingFaceMasks = new ConcurrentHashSet<>();
    private final Subject<DownloadResult> mDownloadingSubject = PublishSubject.create();

    @Inject
    public FaceMaskDownloadManager(FileLoader fileLoader, SnsTracker tracker) {
        mFileLoader = fileLoader;
        mTracker = tracker;
    }

    /**
     * Cancelled downloads emit no result; clear, unlike dispose, keeps the container usable for
     * later downloads.
     */
    public void stopDownloads() {
        mDisposables.clear();
    }

    /**
     * Callers get a new HashSet built over the set, not the field itself.
     */
    public Set<FaceMaskSticker> getDownloadingFaceMasks() {
        return new HashSet<>(mDownloadingFaceMasks);
    }

    public Observable<DownloadResult> getDownloadObservable() {
        return mDownloadingSubject;
    }

    public void download(FaceMaskSticker faceMask, String rootDir, String dir) {
        // A sticker already downloading is ignored, so only one result is emitted for it.
        if (!mDownloadingFaceMasks.add(faceMask)) {
            return;
        }

        final String fileName = faceMask.getDir() + ".zip";

        // concatArray runs the steps in order: up to three download attempts (one plus two
        // retries), then unzip into dir. The zip is deleted only after the unzip completes. Any
        // error is tracked and turned into DownloadResult.error, so subscribe() never receives an
        // error.
        Disposable disposable = Completable.concatArray(
                mFileLoader.downloadFile(faceMask.getFaceMaskUrl(), rootDir, fileName).retry(2),
                mFileLoader.unzipLocalFile(rootDir + fileName, dir).doOnComplete(() -> mFileLoader.deleteFile(rootDir + fileName)))
                .subscribeOn(Schedulers.io())
                .toSingle(() -> DownloadResult.success(faceMask))
                .doOnError(error -> trackDownloadFail(faceMask))
                .onErrorResumeNext(error -> Single.just(DownloadResult.error(faceMask)))
                .doOnSuccess(mDownloadingSubject::onNext)
                .doFinally(() -> mDownloadingFaceMasks.remove(faceMask))
                .subscribe();

        mDisposables.add(disposable);
    }

    private void trackDownloadFail(FaceMaskSticker faceMaskSticker) {
        Bundle bundle = com.meetme.util.android.Bundles.of("face_mask_name", faceMaskSticker.getName());
        mTracker.track(TrackingEvent.FACE_MASK_DOWNLOAD_FAILED, bundle);
    }
}
