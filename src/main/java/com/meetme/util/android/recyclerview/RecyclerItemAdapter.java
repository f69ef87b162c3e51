package com.meetme.util.android.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A list adapter whose holders bind themselves: each position's item is handed to
 * {@link RecyclerViewHolder#bind(Object, int)}.
 */
public abstract class RecyclerItemAdapter<T, V extends View, VH extends RecyclerViewHolder<T, V>>
        extends RecyclerListAdapter<T, VH> {

    protected RecyclerItemAdapter(@Nullable List<T> items) {
        super(items);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(getItem(position), position);
    }
}
