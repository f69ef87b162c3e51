/*
 * Outer adapter in which each position is a whole page, a list of face-mask items. Each page
 * holder shows that page in its own inner grid adapter. Single-item updates are sent as an item
 * index payload on the page, so only the changed cell in the inner grid redraws instead of the
 * whole page.
 */
package io.wondrous.sns.facemask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.facemask.model.FaceMaskItem;

import java.util.List;

import com.selvetor.widget.adapter.ArrayRecyclerAdapter;

public class FaceMaskPageRecyclerViewAdapter extends ArrayRecyclerAdapter<FaceMaskPageViewHolder, List<FaceMaskItem>> {

    private final SnsImageLoader mImageLoader;
    private final OnFaceMaskClickListener mListener;
    // Cache view holders
    private final RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();

    public FaceMaskPageRecyclerViewAdapter(SnsImageLoader imageLoader, OnFaceMaskClickListener listener) {
        mImageLoader = imageLoader;
        mListener = listener;
    }

    @Override
    public FaceMaskPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.sns_broadcast_face_mast_item_page);
        return new FaceMaskPageViewHolder(itemView, mRecycledViewPool, mImageLoader, mListener);
    }

    @Override
    public void onBindViewHolder(FaceMaskPageViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind of the page. Otherwise only the indexed cells are
        // refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        holder.bindPayloads(payloads);
    }

    @Override
    public void onBindViewHolder(FaceMaskPageViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Replaces all pages and refreshes everything, dropping any page bindings from before.
     */
    public void setItems(List<List<FaceMaskItem>> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Payload:
     * <p>
     * Notifies the page containing the item, passing the item's
     * index within that page as payload.
     * </p>
     */
    public void updateItem(FaceMaskItem faceMaskItem) {
        // Scans pages in order and notifies only the first match found with equals. An item that
        // no page contains causes no notification.
        List<List<FaceMaskItem>> pageItems = getItems();
        for (int pageIndex = 0; pageIndex < pageItems.size(); pageIndex++) {
            List<FaceMaskItem> items = pageItems.get(pageIndex);
            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                FaceMaskItem item = items.get(itemIndex);
                if (item.equals(faceMaskItem)) {
                    // For example, a match at page 1, index 3 calls notifyItemChanged(1, 3). The
                    // page holder then turns that into notifyItemChanged(3) on its inner adapter.
                    notifyItemChanged(pageIndex, new Integer(itemIndex));
                    return;
                }
            }
        }
    }

    private View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
