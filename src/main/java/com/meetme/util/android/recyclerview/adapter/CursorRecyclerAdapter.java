package com.meetme.util.android.recyclerview.adapter;

import android.database.Cursor;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the rows of a {@link Cursor}. A new cursor is compared with the old
 * one through a {@link CursorChangeStrategy} (by {@code _id}), so only the changed ranges are
 * notified.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    private Cursor mCursor;

    private int mIdColumn = -1;

    @NonNull
    private final DataSetChangeStrategy mChangeStrategy = new CursorChangeStrategy(this);

    /**
     * Binds the holder to the row the cursor has been moved to.
     */
    public abstract void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor);

    @Nullable
    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Replaces the cursor and returns the old one, which is not closed.
     */
    @Nullable
    public Cursor swapCursor(@Nullable Cursor newCursor) {
        Cursor oldCursor = mCursor;
        if (newCursor == oldCursor) {
            return null;
        }
        mCursor = newCursor;
        mIdColumn = newCursor != null ? newCursor.getColumnIndex(BaseColumns._ID) : -1;
        if (oldCursor != null && newCursor != null && !oldCursor.isClosed()
                && oldCursor.getColumnIndex(BaseColumns._ID) >= 0 && mIdColumn >= 0) {
            mChangeStrategy.refreshState(oldCursor, newCursor);
        } else {
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public int getItemCount() {
        Cursor cursor = mCursor;
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = mCursor;
        if (cursor != null && mIdColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(mIdColumn);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Cursor cursor = mCursor;
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("No row at position " + position);
        }
        onBindViewHolderCursor(holder, cursor);
    }
}
