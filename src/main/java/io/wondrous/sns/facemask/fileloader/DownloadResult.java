/*
 * Immutable outcome of one sticker download. The private constructor means results come only from
 * success or error, and each carries its sticker, so consumers can tell which download ended and
 * how.
 */
package io.wondrous.sns.facemask.fileloader;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

/**
 * How the download of a face mask sticker ended.
 */
public final class DownloadResult {

    private final FaceMaskSticker mFaceMaskSticker;

    private final boolean mSuccess;

    private DownloadResult(FaceMaskSticker faceMaskSticker, boolean success) {
        mFaceMaskSticker = faceMaskSticker;
        mSuccess = success;
    }

    @NonNull
    public static DownloadResult success(@NonNull FaceMaskSticker faceMaskSticker) {
        return new DownloadResult(faceMaskSticker, true);
    }

    @NonNull
    public static DownloadResult error(@NonNull FaceMaskSticker faceMaskSticker) {
        return new DownloadResult(faceMaskSticker, false);
    }

    /**
     * Returns the sticker whether or not the download succeeded; isSuccess tells if it is usable.
     */
    @NonNull
    public FaceMaskSticker getFaceMackSticker() {
        return mFaceMaskSticker;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
