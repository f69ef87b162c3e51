package io.wondrous.sns.facemask.fileloader;

import android.os.Bundle;

import com.meetme.util.concurrent.ConcurrentHashSet;

import io.reactivex.ab;
import io.reactivex.disposables.a;
import io.reactivex.disposables.b;
import io.reactivex.s;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.c;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;
import io.wondrous.sns.util.loader.FileLoader;

import java.util.Set;

import javax.inject.Inject;

import unnamed.ase;
import unnamed.k;

/**
 * Tracks face mask downloads in progress and sends each outcome, success or error, to one subject.
 */
public class FaceMaskDownloadManager {

    private final FileLoader mFileLoader;
    private final SnsTracker mTracker;
    private final a mDisposables = new a();
    /**
     * Holds the stickers whose download is under way; an entry lives from the start of download
     * until its result is emitted.
     */
    private final ConcurrentHashSet<FaceMaskSticker> mDownloadingFaceMasks = new ConcurrentHashSet<>();
    private final c<DownloadResult> mDownloadingSubject = PublishSubject.a();

    @Inject
    public FaceMaskDownloadManager(FileLoader fileLoader, SnsTracker tracker) {
        mFileLoader = fileLoader;
        mTracker = tracker;
    }

    /**
     * Every download's disposable goes into mDisposables, so this acts on all pending downloads at
     * once.
     */
    public void stopDownloads() {
        mDisposables.a();
    }

    /**
     * Callers get a new k built over the set, not the field itself.
     */
    public Set<FaceMaskSticker> getDownloadingFaceMasks() {
        return new k<>(mDownloadingFaceMasks);
    }

    public s<DownloadResult> getDownloadObservable() {
        return mDownloadingSubject;
    }

    public void download(FaceMaskSticker faceMask, String rootDir, String dir) {
        // A sticker already in the set is ignored, so repeat taps while a download runs start
        // nothing new.
        if (!mDownloadingFaceMasks.add(faceMask)) {
            return;
        }

        // Example: getDir() "cat" gives "cat.zip". The unzip path is plain concatenation, so
        // rootDir "/masks/" gives "/masks/cat.zip"; rootDir must end with a separator.
        final String fileName = faceMask.getDir() + ".zip";

        // Download runs before unzip. A failure is tracked and turned into DownloadResult.error
        // for the same sticker. The sticker leaves the set only after its result is emitted.
        b disposable = io.reactivex.a.a(
                mFileLoader.downloadFile(faceMask.getFaceMaskUrl(), rootDir, fileName).a(2),
                mFileLoader.unzipLocalFile(rootDir + fileName, dir).d(() -> mFileLoader.deleteFile(rootDir)))
                .b(ase.b())
                .c(() -> DownloadResult.success(faceMask))
                .d(error -> trackDownloadFail(faceMask))
                .h(error -> ab.a(DownloadResult.error(faceMask)))
                .c(mDownloadingSubject::onNext)
                .b(() -> mDownloadingFaceMasks.remove(faceMask))
                .c();

        mDisposables.a(disposable);
    }

    private void trackDownloadFail(FaceMaskSticker faceMaskSticker) {
        Bundle bundle = com.meetme.util.android.c.a("face_mask_name", faceMaskSticker.getName());
        mTracker.track(TrackingEvent.FACE_MASK_DOWNLOAD_FAILED, bundle);
    }
}
