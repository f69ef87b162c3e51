package com.meetme.util.android.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener notified when a view holder has been bound.
 */
public interface OnViewBoundListener {
    void onViewHolderBound(RecyclerView.ViewHolder viewHolder, int position);
}
