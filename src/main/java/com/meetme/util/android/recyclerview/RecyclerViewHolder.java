package com.meetme.util.android.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that remembers the item and position it was last bound to.
 */
public abstract class RecyclerViewHolder<T, V extends View> extends RecyclerView.ViewHolder {

    private T item;

    private int boundPosition = RecyclerView.NO_POSITION;

    protected RecyclerViewHolder(@NonNull V view) {
        super(view);
    }

    /**
     * The holder's view, typed.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public V getView() {
        return (V) itemView;
    }

    /**
     * The item last bound, or null while nothing is bound.
     */
    @Nullable
    public T getItem() {
        return item;
    }

    public int getBoundPosition() {
        return boundPosition;
    }

    /**
     * Keeps the item and position; subclasses fill their views and call through.
     */
    public void bind(T item, int position) {
        this.item = item;
        this.boundPosition = position;
    }
}
