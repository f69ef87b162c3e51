/*
 * View holder for one page. It builds an inner grid RecyclerView whose column count comes from the
 * screen width, and it forwards page data and index payloads to its own FaceMaskAdapter. All pages
 * use the recycled view pool passed in by the outer adapter.
 */
package io.wondrous.sns.facemask.adapter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.facemask.model.FaceMaskItem;

import java.util.List;

class FaceMaskPageViewHolder extends RecyclerView.ViewHolder {

    private final FaceMaskAdapter mAdapter;

    FaceMaskPageViewHolder(View view, RecyclerView.RecycledViewPool recycledViewPool,
            SnsImageLoader imageLoader, OnFaceMaskClickListener listener) {
        super(view);

        Resources resources = view.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Uses the full display width, not the width of this view.
        int viewWidth = metrics.widthPixels;
        int itemSize = resources.getDimensionPixelSize(R.dimen.sns_face_mask_item_size);
        // Integer division rounds down. For example, a width of 1080 pixels with a 180 pixel item
        // gives 6 columns, and a 200 pixel item gives 5. GridLayoutManager requires at least 1, so
        // the item size must not exceed the width.
        int spanCount = viewWidth / itemSize;

        mAdapter = new FaceMaskAdapter(imageLoader, listener);
        RecyclerView recyclerView = view.findViewById(R.id.sns_face_mask_recycler_view);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    public void bind(List<FaceMaskItem> item) {
        // Replaces the grid's items with the whole page.
        mAdapter.setItems(item);
    }

    public void bindPayloads(List<Object> payloads) {
        for (int i = 0; i < payloads.size(); i++) {
            Object payload = payloads.get(i);
            // Payloads that are not Integers are ignored. Each Integer is a cell index inside this
            // page, as set by the outer adapter's updateItem.
            if (payload instanceof Integer) {
                mAdapter.notifyItemChanged(((Integer) payload).intValue());
            }
        }
    }
}
