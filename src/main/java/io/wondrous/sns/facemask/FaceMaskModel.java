/*
 * Supplies face-mask data to the presenter. The sticker list comes from FaceMaskResponseCache when
 * the cache reports a valid entry; otherwise it comes from FaceMaskRepository, and the fetched
 * response is stored in the cache. Downloads go to FaceMaskDownloadManager, whose result stream
 * and in-progress set are passed through unchanged. The last chosen sticker name is kept in
 * LastSelectedFaceMaskPreference.
 */
package io.wondrous.sns.facemask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agora.tracker.common.Config;
import com.meetme.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.facemask.fileloader.DownloadResult;
import io.wondrous.sns.facemask.fileloader.FaceMaskDownloadManager;
import io.wondrous.sns.facemask.pref.LastSelectedFaceMaskPreference;

import java.io.File;
import java.util.Set;

import javax.inject.Inject;

public class FaceMaskModel implements FaceMaskMvp.Model {

    private final FaceMaskRepository mRepository;
    private final LastSelectedFaceMaskPreference mPreference;
    private final FaceMaskDownloadManager mMaskDownloadManager;
    private final FaceMaskResponseCache mFaceMaskResponseCache;

    @Inject
    public FaceMaskModel(FaceMaskRepository repository, LastSelectedFaceMaskPreference preference,
                         FaceMaskDownloadManager maskDownloadManger, FaceMaskResponseCache faceMaskResponseCache) {
        mRepository = repository;
        mPreference = preference;
        mMaskDownloadManager = maskDownloadManger;
        mFaceMaskResponseCache = faceMaskResponseCache;
    }

    @Override
    public Single<FaceMaskStickerResponse> getFaceMaskStickers() {
        // defer moves the cache check to subscription time, so each subscription checks the cache
        // again instead of reusing the state seen when getFaceMaskStickers was called.
        return Single.defer(() -> {
            if (mFaceMaskResponseCache.isCacheValid()) {
                // A valid cache must also hold a response; if it does not, checkNotNull throws and
                // this Single fails with that error.
                return Single.just(Preconditions.checkNotNull(mFaceMaskResponseCache.get()));
            }

            // Only successful responses are cached; an error reaches the subscriber and leaves the
            // cache as it was.
            return mRepository.faceMasksStickers().doOnSuccess(mFaceMaskResponseCache::put);
        });
    }

    @Override
    public void downloadFaceMask(@NonNull FaceMaskSticker sticker) {
        mMaskDownloadManager.download(sticker, Config.getTempPath(), Config.getStickerPath());
    }

    @NonNull
    @Override
    public Observable<DownloadResult> getDownloadObservable() {
        return mMaskDownloadManager.getDownloadObservable();
    }

    @NonNull
    @Override
    public Set<FaceMaskSticker> getDownloadingFaceMasks() {
        return mMaskDownloadManager.getDownloadingFaceMasks();
    }

    @Override
    public boolean isFaceMaskDownloaded(@NonNull FaceMaskSticker sticker) {
        try {
            // The path is a plain string join with no separator added, so the sticker path must
            // end in one for the folder to be found.
            File file = new File(Config.getStickerPath() + sticker.getDir());
            // Counts as downloaded only for an existing entry with at least one child. listFiles
            // returns null for a non-directory, and the exception that follows, like any other
            // exception here, yields false.
            return file.exists() && file.listFiles().length > 0;
        } catch (Exception ignore) { }
        return false;
    }

    @Override
    public void setSelectedStickerName(@Nullable String stickerName) {
        // Null clears the stored choice instead of saving a value.
        if (stickerName == null) {
            mPreference.delete();
        } else {
            mPreference.set(stickerName);
        }
    }

    @Nullable
    @Override
    public String getLastSelectedStickerName() {
        return mPreference.get();
    }
}
