/*
 * Exposes a RecyclerView adapter whose view holders have type T.
 */
package com.meetme.util.android.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerAdapterWrapper<T extends RecyclerView.ViewHolder> {
    RecyclerView.Adapter<T> getAdapter();
}
