package com.selvetor.widget.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a mutable list of items. Changing the list through {@link #clear()}
 * or {@link #addAll(Collection)} does not notify; callers notify for the rows they changed.
 */
public abstract class ArrayRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The adapter's own list; changes to its items show after the caller notifies.
     */
    @NonNull
    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public void addAll(@NonNull Collection<? extends T> newItems) {
        items.addAll(newItems);
    }
}
