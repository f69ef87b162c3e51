/*
 * Adapter for one page grid. It chooses a layout per item by type: FaceMaskAction items get the
 * action cell and every other item gets the downloadable server-mask cell. Both kinds of holder
 * receive the same click listener, and server cells also get the image loader.
 */
package io.wondrous.sns.facemask.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recyclerview.RecyclerItemAdapter;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.core.R;
import io.wondrous.sns.facemask.model.FaceMaskAction;
import io.wondrous.sns.facemask.model.FaceMaskItem;

import java.util.Collections;

public class FaceMaskAdapter extends RecyclerItemAdapter<FaceMaskItem, View, BaseFaceMaskViewHolder<FaceMaskItem>> {

    /**
     * The two constants only need to differ from each other; they serve as keys that pair
     * getItemViewType with onCreateViewHolder.
     */
    private static final int VIEW_TYPE_SERVER = 2;
    private static final int VIEW_TYPE_ACTION = 4;

    private final SnsImageLoader mImageLoader;
    private final OnFaceMaskClickListener mListener;
    /**
     * Set only in onAttachedToRecyclerView, so the adapter must be attached to a RecyclerView
     * before onCreateViewHolder runs.
     */
    private LayoutInflater mInflater;

    FaceMaskAdapter(SnsImageLoader imageLoader, OnFaceMaskClickListener listener) {
        // Starts empty; the page holder supplies items through setItems.
        super(Collections.emptyList());
        mImageLoader = imageLoader;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        FaceMaskItem item = getItem(position);
        if (item instanceof FaceMaskAction) {
            return VIEW_TYPE_ACTION;
        }
        return VIEW_TYPE_SERVER;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mInflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public BaseFaceMaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SERVER: {
                View itemSticker = inflateView(parent, R.layout.sns_broadcast_face_mask_downloadable_item);
                return new ServerFaceMaskViewHolder(itemSticker, mImageLoader, mListener);
            }
            case VIEW_TYPE_ACTION: {
                View itemAction = inflateView(parent, R.layout.sns_broadcast_control_face_mask_item);
                return new FaceMaskActionViewHolder(itemAction, mListener);
            }
            default:
                // Only the two types returned by getItemViewType are expected here.
                throw new IllegalArgumentException("Not supported view type: " + viewType);
        }
    }

    private View inflateView(ViewGroup parent, int layoutId) {
        return mInflater.inflate(layoutId, parent, false);
    }

}
