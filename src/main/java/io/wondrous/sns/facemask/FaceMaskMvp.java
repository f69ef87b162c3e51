/*
 * Groups the three roles of the face-mask picker. Model covers sticker data, downloads and the
 * stored selection. View is what the presenter drives and is implemented by
 * FaceMaskBottomSheetDialog. Presenter gets attach and detach through SnsPresenter, plus the
 * sheet's clicks and its load request.
 */
package io.wondrous.sns.facemask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.facemask.fileloader.DownloadResult;
import io.wondrous.sns.facemask.model.FaceMaskAction;
import io.wondrous.sns.facemask.model.FaceMaskItem;
import io.wondrous.sns.facemask.model.ServerFaceMask;
import io.wondrous.sns.mvp.SnsPresenter;
import io.wondrous.sns.mvp.SnsView;

import java.util.List;
import java.util.Set;

public interface FaceMaskMvp {

    interface Model {

        Single<FaceMaskStickerResponse> getFaceMaskStickers();

        void downloadFaceMask(@NonNull FaceMaskSticker sticker);

        @NonNull
        Observable<DownloadResult> getDownloadObservable();

        @NonNull
        Set<FaceMaskSticker> getDownloadingFaceMasks();

        /**
         * FaceMaskModel returns true only when the sticker's folder under the sticker path has at
         * least one entry.
         */
        boolean isFaceMaskDownloaded(@NonNull FaceMaskSticker sticker);

        void setSelectedStickerName(@Nullable String stickerName);

        @Nullable
        String getLastSelectedStickerName();

    }

    interface View extends SnsView {

        /**
         * Takes a flat list; FaceMaskBottomSheetDialog splits it into screen-sized pages.
         */
        void setFaceMaskPages(List<FaceMaskItem> pages);

        /**
         * A null sticker clears the mask, as the receiver's getIntent and onReceive show.
         */
        void switchFaceMask(FaceMaskSticker sticker);

        void updateFaceMaskItem(FaceMaskItem item);

        void showLoading();

        void hideLoading();

        void showStickersError();

        void showMaintenanceError();
    }

    interface Presenter extends SnsPresenter<View> {

        void onServerFaceMaskClick(ServerFaceMask item);

        void onFaceMaskActionClick(FaceMaskAction item);

        void loadStickers();
    }
}
