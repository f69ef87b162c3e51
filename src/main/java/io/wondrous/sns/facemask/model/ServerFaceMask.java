package io.wondrous.sns.facemask.model;

import androidx.annotation.NonNull;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

/**
 * A face mask sticker the server offers, with how far its download got.
 */
public class ServerFaceMask extends FaceMaskItem {

    private final FaceMaskSticker mFaceMaskSticker;

    private DownloadStatus mDownloadStatus;

    public ServerFaceMask(@NonNull FaceMaskSticker faceMaskSticker, @NonNull DownloadStatus downloadStatus) {
        mFaceMaskSticker = faceMaskSticker;
        mDownloadStatus = downloadStatus;
    }

    @NonNull
    public FaceMaskSticker getFaceMaskSticker() {
        return mFaceMaskSticker;
    }

    @NonNull
    public DownloadStatus getDownloadStatus() {
        return mDownloadStatus;
    }

    public void setDownloadStatus(@NonNull DownloadStatus downloadStatus) {
        mDownloadStatus = downloadStatus;
    }

    /**
     * AVAILABLE: not on the device yet; PENDING: downloading; COMPLETE: downloaded and usable.
     */
    public enum DownloadStatus {
        AVAILABLE, PENDING, COMPLETE
    }
}
