/*
 * Shows face-mask stickers in a bottom sheet as horizontally swiped pages and passes the user's
 * choices to a presenter. Dependencies are injected in onCreate. onViewCreated builds the paged
 * list, attaches this view to the presenter and asks it to load stickers. The presenter then
 * drives the sheet through the View callbacks: it fills pages, updates single items, toggles the
 * progress bar and reports errors. A chosen mask is announced through a local broadcast that
 * FaceMaskChangeBroadcastReceiver subclasses receive, and the presenter is detached in
 * onDestroyView.
 */
package io.wondrous.sns.facemask;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.SimpleDialogFragment;
import com.meetme.util.android.ui.PageIndicatorDecoration;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.api.parse.model.FaceMaskSticker;
import io.wondrous.sns.core.R;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.facemask.adapter.FaceMaskPageRecyclerViewAdapter;
import io.wondrous.sns.facemask.adapter.OnFaceMaskClickListener;
import io.wondrous.sns.facemask.model.FaceMaskAction;
import io.wondrous.sns.facemask.model.FaceMaskItem;
import io.wondrous.sns.facemask.model.ServerFaceMask;
import io.wondrous.sns.fragment.SnsBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FaceMaskBottomSheetDialog extends SnsBottomSheetDialogFragment implements FaceMaskMvp.View {

    /**
     * Both injected fields are package-private so FaceMaskBottomSheetDialog_MembersInjector, in
     * the same package, can assign them directly.
     */
    @Inject
    SnsImageLoader mImageLoader;

    @Inject
    FaceMaskMvp.Presenter mPresenter;

    private ContentLoadingProgressBar mProgressBar;

    private FaceMaskPageRecyclerViewAdapter mAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onViewCreated reads mImageLoader and mPresenter; without
        // it both stay null.
        Injector.get(getContext()).faceMaskComponent().inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.Sns_FaceMaskBottomSheetDialogStyle);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sns_fragment_face_mask, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar = view.findViewById(R.id.sns_content_progress_bar);

        initRecyclerView(view);

        // Attaching before loadStickers lets the presenter call back into this view, for example
        // showLoading or setFaceMaskPages, while the load runs.
        mPresenter.onViewAttached(this);
        mPresenter.loadStickers();
    }

    private void initRecyclerView(View view) {
        mAdapter = new FaceMaskPageRecyclerViewAdapter(
            mImageLoader, new FaceMaskClickListener());

        RecyclerView recyclerView = view.findViewById(R.id.sns_face_mask_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(
            getContext(), LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, updateFaceMaskItem replaces an item in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(
            new PageIndicatorDecoration(getResources().getColor(R.color.sns_face_mask_page_dots_color_normal),
                getResources().getColor(R.color.sns_face_mask_page_dots_color_active),
                getResources().getDimension(R.dimen.sns_face_mask_page_indicator_radius),
                getResources().getDimension(R.dimen.sns_face_mask_page_indicator_padding_between),
                getResources().getDimension(R.dimen.sns_face_mask_page_indicator_padding_bottom)
            ));
        recyclerView.setAdapter(mAdapter);
        // Snapping makes each horizontal swipe settle on one whole page, which matches the page
        // dots drawn by PageIndicatorDecoration.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView and pairs with the onViewAttached call in onViewCreated.
        mPresenter.onViewDetached();
        super.onDestroyView();
    }

    @Override
    public void setFaceMaskPages(List<FaceMaskItem> items) {
        // Each inner list becomes one swipeable page holding as many items as
        // getStickersAmountPerPage says fit on screen.
        mAdapter.setItems(groupBySize(items, getStickersAmountPerPage()));
    }

    @Override
    public void switchFaceMask(FaceMaskSticker sticker) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // A null sticker yields an intent without extras, which the receiver reports as
        // StickerConfig.NO_STICKER.
        localBroadcastManager.sendBroadcast(FaceMaskChangeBroadcastReceiver.getIntent(sticker));
    }

    @Override
    public void updateFaceMaskItem(FaceMaskItem item) {
        mAdapter.updateItem(item);
    }

    @Override
    public void showLoading() {
        mProgressBar.show();
    }

    @Override
    public void hideLoading() {
        mProgressBar.hide();
    }

    <T> List<List<T>> groupBySize(List<T> items, int groupSize) {
        // Splits items into consecutive chunks of groupSize and keeps their order; groupSize must
        // be positive. A new chunk starts whenever i is a multiple of groupSize, and the previous
        // chunk is kept only if it is non-empty, so the empty starting chunk at i = 0 is dropped.
        // With 7 items and size 3, chunks close at i = 3 and i = 6, and the tail check adds the
        // last one: [0,1,2], [3,4,5], [6]. An empty input gives no groups.
        List<List<T>> groups = new ArrayList<>();

        List<T> group = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if (i % groupSize == 0) {
                if (!group.isEmpty()) {
                    groups.add(group);
                }

                group = new ArrayList<>();
            }

            group.add(items.get(i));
        }

        // Adds the final chunk, which may be short and which the loop never closes.
        if (!group.isEmpty()) {
            groups.add(group);
        }

        return groups;
    }

    int getStickersAmountPerPage() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.sns_face_mask_item_size);
        int rowCount = getResources().getInteger(R.integer.sns_face_mask_dialog_row_count);

        // The division runs first and truncates. A 1080 px wide screen with 200 px items fits 5
        // per row, and 2 rows give 10 per page. A screen narrower than one item gives 0.
        return screenWidth / itemWidth * rowCount;
    }

    @Override
    public void showStickersError() {
        SimpleDialogFragment errorDialog = new SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_face_mask_load_error_dialog_title)
            .setMessage(R.string.sns_face_mask_load_error_dialog_message)
            .setPositiveButton(R.string.btn_ok, (dialog, which) -> { })
            .build();

        errorDialog.show(getFragmentManager(), "faceMask:loadError");
        // The sheet closes right after the error dialog is shown, so only the error stays on
        // screen; its OK button just dismisses it.
        dismiss();
    }

    @Override
    public void showMaintenanceError() {
        SimpleDialogFragment errorDialog = new SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_face_mask_maintenance_error_dialog_title)
            .setMessage(R.string.sns_face_mask_maintenance_error_dialog_message)
            .setPositiveButton(R.string.btn_ok, (dialog, which) -> { })
            .build();

        // Same flow as showStickersError, with its own tag and texts.
        errorDialog.show(getFragmentManager(), "faceMask:maintenanceError");
        dismiss();
    }

    /**
     * Adapter callback that sends each of the two kinds of clicked item to its presenter method.
     * As an inner class, it reaches the dialog's mPresenter.
     */
    private class FaceMaskClickListener implements OnFaceMaskClickListener {

        @Override
        public void onItemClick(ServerFaceMask item) {
            mPresenter.onServerFaceMaskClick(item);
        }

        @Override
        public void onItemClick(FaceMaskAction item) {
            mPresenter.onFaceMaskActionClick(item);
        }
    }
}
