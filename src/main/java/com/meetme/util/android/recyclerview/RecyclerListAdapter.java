package com.meetme.util.android.recyclerview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter backed by a list of items. Subclasses create and bind the holders; the
 * list is replaced whole with {@link #setItems(List)} or with a computed diff through
 * {@link #updateItems(List, DiffUtil.DiffResult)}.
 */
public abstract class RecyclerListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items;

    protected RecyclerListAdapter() {
        this(Collections.<T>emptyList());
    }

    protected RecyclerListAdapter(@Nullable List<T> items) {
        this.items = copyOf(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The current items; the list is not modifiable.
     */
    @NonNull
    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Replaces every item and redraws the whole list.
     */
    public void setItems(@Nullable List<T> items) {
        this.items = copyOf(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces every item and notifies only the changes in the given diff, which must have been
     * computed from the current items to the new ones.
     */
    public void updateItems(@Nullable List<T> items, @NonNull DiffUtil.DiffResult diff) {
        this.items = copyOf(items);
        diff.dispatchUpdatesTo(this);
    }

    private static <T> List<T> copyOf(@Nullable List<T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }
}
