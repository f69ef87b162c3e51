/*
 * Drives a face-mask picker: it loads the sticker list from the model, wraps each sticker with its
 * download state, puts a CLEAR and a DOWNLOAD_ALL action in front, restores the saved selection
 * and hands the list to the view. Clicks on masks and actions change the single selected item,
 * start downloads or switch the active mask, and each change goes back to the view one item at a
 * time through updateFaceMaskItem. Download results arrive on a separate stream opened when the
 * view attaches. They are matched against mCurrentServerFaceMasks, the list of server masks kept
 * from the latest load.
 */
package io.wondrous.sns.facemask;

import android.util.Log;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.api.parse.response.FaceMaskStickerResponse;
import io.wondrous.sns.core.R;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.facemask.fileloader.DownloadResult;
import io.wondrous.sns.facemask.model.FaceMaskAction;
import io.wondrous.sns.facemask.model.FaceMaskAction.Action;
import io.wondrous.sns.facemask.model.FaceMaskItem;
import io.wondrous.sns.facemask.model.ServerFaceMask;
import io.wondrous.sns.facemask.model.ServerFaceMask.DownloadStatus;
import io.wondrous.sns.mvp.SnsRxPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter specifics:
 * - Fetches Face Mask stickers
 * - Getting updates for downloaded Face Masks
 * - Click from RecyclerView
 * - Updating view
 * - Switching Face Mask for view
 */
public class FaceMaskPresenter extends SnsRxPresenter<FaceMaskMvp.View> implements FaceMaskMvp.Presenter {

    private static final String TAG = "FaceMaskPresenter";

    private final FaceMaskMvp.Model mModel;
    private final RxTransformer mTransformer;
    private final SnsAppSpecifics mAppSpecifics;

    /**
     * Holds only server masks, without the two action items, and is replaced on each load.
     * Download results and DOWNLOAD_ALL search this list, so masks from an older load stop getting
     * updates once a new load finishes.
     */
    private volatile List<ServerFaceMask> mCurrentServerFaceMasks = new ArrayList<>();
    /**
     * At most one item is selected; selectCurrentItem deselects this one before marking the next.
     */
    private FaceMaskItem mCurrentSelectedItem;

    @Inject
    public FaceMaskPresenter(FaceMaskMvp.Model model, RxTransformer transformer, SnsAppSpecifics appSpecifics) {
        mModel = model;
        mTransformer = transformer;
        mAppSpecifics = appSpecifics;
    }

    @Override
    public void onViewAttached(FaceMaskMvp.View view) {
        super.onViewAttached(view);
        // The download stream is subscribed on every attach, so results only reach the presenter
        // while a view has been attached.
        initDownloadListener();
    }

    @Override
    public void loadStickers() {
        getView().showLoading();
        // The doOnSuccess steps must stay in this order: initLastSelectedSticker looks for the
        // CLEAR action that addFaceMaskActions inserts. doFinally hides the loading state on
        // success and on error alike.
        add(mModel.getFaceMaskStickers()
                .map(this::transformToServerFaceMask)
                .doOnSuccess(this::addFaceMaskActions)
                .doOnSuccess(this::initLastSelectedSticker)
                .compose(mTransformer.composeSingleSchedulers())
                .doFinally(() -> getView().hideLoading())
                .subscribe(this::onStickerSuccess, this::onStickerRequestError));
    }

    private void initDownloadListener() {
        add(mModel.getDownloadObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDownloadResult));
    }

    /*package*/ void onDownloadResult(DownloadResult result) {
        for (ServerFaceMask faceMask : mCurrentServerFaceMasks) {
            if (result.getFaceMackSticker().equals(faceMask.getFaceMaskSticker())) {
                if (result.isSuccess()) {
                    onDownloadSuccess(faceMask);
                } else {
                    onDownloadError(faceMask);
                }
                return;
            }
        }
    }

    private void initLastSelectedSticker(List<FaceMaskItem> items) {
        String lastSelectedStickerName = mModel.getLastSelectedStickerName();
        // A null or empty saved name means nothing was chosen, or CLEAR was chosen last
        // (switchFaceMask(null) stores null), so the CLEAR action is marked instead.
        if (lastSelectedStickerName == null || lastSelectedStickerName.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                FaceMaskItem mask = items.get(i);
                if (mask instanceof FaceMaskAction && ((FaceMaskAction) mask).getAction() == Action.CLEAR) {
                    mask.setSelected(true);
                    mCurrentSelectedItem = mask;
                }
            }
        } else {
            // There is no break, so if several stickers share the saved name the last one stays as
            // mCurrentSelectedItem. If none matches, nothing is marked and mCurrentSelectedItem
            // keeps its previous value.
            for (int i = 0; i < items.size(); i++) {
                FaceMaskItem item = items.get(i);
                if (item instanceof ServerFaceMask) {
                    FaceMaskSticker sticker = ((ServerFaceMask) item).getFaceMaskSticker();
                    if (sticker.getName().equals(lastSelectedStickerName)) {
                        item.setSelected(true);
                        mCurrentSelectedItem = item;
                    }
                }
            }
        }
    }

    private void onStickerSuccess(List<FaceMaskItem> items) {
        getView().setFaceMaskPages(items);
    }

    private void addFaceMaskActions(List<FaceMaskItem> items) {
        // The two actions always take positions 0 and 1. With three stickers the view receives
        // five items: CLEAR, DOWNLOAD_ALL, then the three masks.
        items.add(0, new FaceMaskAction(R.drawable.sns_ic_mask_none, Action.CLEAR));
        items.add(1, new FaceMaskAction(R.drawable.sns_ic_mask_download_all, Action.DOWNLOAD_ALL));
    }

    private List<FaceMaskItem> transformToServerFaceMask(FaceMaskStickerResponse response) {
        List<FaceMaskSticker> stickers = response.getStickers();
        Set<FaceMaskSticker> downloadingFaceMasks = mModel.getDownloadingFaceMasks();
        List<ServerFaceMask> serverFaceMasks = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            FaceMaskSticker faceMaskSticker = stickers.get(i);
            ServerFaceMask serverFaceMask = new ServerFaceMask(faceMaskSticker, getDownloadStatus(downloadingFaceMasks, faceMaskSticker));
            serverFaceMasks.add(serverFaceMask);
        }
        mCurrentServerFaceMasks = serverFaceMasks;
        // Returns a copy so that inserting the actions does not add them to
        // mCurrentServerFaceMasks.
        return new ArrayList<>(serverFaceMasks);
    }

    private DownloadStatus getDownloadStatus(Set<FaceMaskSticker> downloadingFaceMasks, FaceMaskSticker faceMaskSticker) {
        // An in-progress download is checked first, so a sticker that is both downloading and
        // already on disk shows as PENDING.
        if (downloadingFaceMasks.contains(faceMaskSticker)) {
            return DownloadStatus.PENDING;
        }
        if (mModel.isFaceMaskDownloaded(faceMaskSticker)) {
            return DownloadStatus.COMPLETE;
        }
        return DownloadStatus.AVAILABLE;
    }

    @Override
    public void onServerFaceMaskClick(ServerFaceMask faceMask) {
        boolean isAlreadySelected = faceMask.isSelected();
        if (isAlreadySelected) {
            return;
        }
        // Selection moves even while the mask is still pending. onDownloadSuccess later applies
        // the mask only if it is still the selected item.
        selectCurrentItem(faceMask);

        if (faceMask.getDownloadStatus() == DownloadStatus.PENDING) {
            return;
        }
        if (faceMask.getDownloadStatus() == DownloadStatus.COMPLETE) {
            switchFaceMask(faceMask.getFaceMaskSticker());
            return;
        }

        // Reached only for AVAILABLE masks, both new ones and ones whose earlier download failed.
        downloadFaceMask(faceMask);
    }

    private void downloadFaceMask(ServerFaceMask faceMask) {
        // The status is set to PENDING before the download starts, so a second click or
        // DOWNLOAD_ALL does not request the same sticker again.
        faceMask.setDownloadStatus(DownloadStatus.PENDING);
        getView().updateFaceMaskItem(faceMask);
        mModel.downloadFaceMask(faceMask.getFaceMaskSticker());
    }

    @Override
    public void onFaceMaskActionClick(FaceMaskAction action) {
        switch (action.getAction()) {
            case CLEAR:
                if (action.isSelected()) {
                    return;
                }
                selectCurrentItem(action);
                switchFaceMask(null);
                break;
            case DOWNLOAD_ALL:
                // Starts downloads without changing the selection. PENDING and COMPLETE masks are
                // skipped.
                for (ServerFaceMask serverFaceMask : mCurrentServerFaceMasks) {
                    if (serverFaceMask.getDownloadStatus() == DownloadStatus.AVAILABLE) {
                        downloadFaceMask(serverFaceMask);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Not supported action :" + action.getAction());
        }
    }

    private void onDownloadSuccess(ServerFaceMask faceMask) {
        faceMask.setDownloadStatus(DownloadStatus.COMPLETE);
        getView().updateFaceMaskItem(faceMask);

        // The mask is applied only if the user has not picked another item while it downloaded.
        if (faceMask.equals(mCurrentSelectedItem)) {
            switchFaceMask(faceMask.getFaceMaskSticker());
        }
    }

    private void switchFaceMask(FaceMaskSticker sticker) {
        // Null means no mask. Passing null stores a null name, which the next load reads as a
        // selection of CLEAR.
        String faceMaskName = sticker == null ? null : sticker.getName();
        mModel.setSelectedStickerName(faceMaskName);
        getView().switchFaceMask(sticker);
    }

    private void onDownloadError(ServerFaceMask faceMask) {
        // Reverting to AVAILABLE lets a later click or DOWNLOAD_ALL retry the download.
        faceMask.setDownloadStatus(DownloadStatus.AVAILABLE);
        getView().updateFaceMaskItem(faceMask);
    }

    private void selectCurrentItem(FaceMaskItem item) {
        // Both the old item and the new one are pushed to the view so that both cells redraw.
        if (mCurrentSelectedItem != null) {
            mCurrentSelectedItem.setSelected(false);
            getView().updateFaceMaskItem(mCurrentSelectedItem);
        }
        item.setSelected(true);
        getView().updateFaceMaskItem(item);
        mCurrentSelectedItem = item;
    }

    private void onStickerRequestError(Throwable error) {
        if (mAppSpecifics.isDebugging()) {
            Log.e(TAG, "Face mask sticker", error);
        }

        // A temporary outage gets its own maintenance message; every other failure shows the
        // generic stickers error.
        if (error instanceof TemporarilyUnavailableException) {
            getView().showMaintenanceError();
        } else {
            getView().showStickersError();
        }
    }

}
