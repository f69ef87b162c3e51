package com.meetme.util.android.recyclerview.adapter;

import android.database.Cursor;
import android.provider.BaseColumns;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strategy for notifying changes to dataset.
 */
public abstract class DataSetChangeStrategy {
    /**
     * Counts and _id indices below hold the values from the latest captureCounts call.
     */
    protected final RecyclerView.Adapter adapter;

    protected String[] columnNames = null;
    protected int[] columnIndices = null;
    protected int oldCount;
    protected int newCount;
    protected int maxCount;
    protected int oldIdIndex;
    protected int newIdIndex;

    public DataSetChangeStrategy(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Get the column indices of the column names on a given Cursor.  Note, this will return -1
     * for a column that is not actually in the cursor.
     *
     * @param cursor the Cursor to extract states from
     * @param names  The column names of the cursor you care about
     *
     * @return A parallel array to the string array passed in.
     */
    static int[] getColumnIndices(Cursor cursor, String... names) {
        int[] indices = new int[names.length];

        for (int i = 0, l = names.length; i < l; i++) {
            indices[i] = cursor.getColumnIndex(names[i]);
        }

        return indices;
    }

    /**
     * If we have column names, this will fetch the column indices based on the newest cursor
     *
     * @param newCursor the newest cursor
     */
    protected void resolveColumnIndices(Cursor newCursor) {
        // Indices are resolved once per setColumnNames call and reused for later cursors, so every
        // cursor must keep the same column order.
        if (columnNames != null && columnIndices == null) {
            columnIndices = CursorChangeStrategy.getColumnIndices(newCursor, columnNames);
        }
    }

    /**
     * Capture old and new counts, as well as resolve the ID index for both cursors
     *
     * @param oldCursor the old cursor instance
     * @param newCursor the new cursor instance
     */
    protected void captureCounts(Cursor oldCursor, Cursor newCursor) {
        // Both cursors must have an _id column, or IllegalArgumentException is thrown.
        oldIdIndex = oldCursor.getColumnIndexOrThrow(BaseColumns._ID);
        newIdIndex = newCursor.getColumnIndexOrThrow(BaseColumns._ID);

        oldCount = oldCursor.getCount();
        newCount = newCursor.getCount();

        // For example, 5 old rows and 8 new rows give maxCount 8, the number of positions
        // compared.
        maxCount = Math.max(oldCount, newCount);
    }

    protected void refreshState(Cursor oldCursor, Cursor newCursor) {
        // Column indices are resolved against the new cursor before the counts are taken.
        resolveColumnIndices(newCursor);
        captureCounts(oldCursor, newCursor);
    }

    protected void dispatchNotify(Notify action, int position, int count) {
        Log.d("Recycler-Normal", action.name() + " start: " + position + " count: " + count);
        // UNKNOWN has no case, so it is only logged.
        switch (action) {
            case INSERT:
                adapter.notifyItemRangeInserted(position, count);
                break;
            case REMOVE:
                adapter.notifyItemRangeRemoved(position, count);
                break;
            case CHANGE:
                adapter.notifyItemRangeChanged(position, count);
                break;
        }
    }

    /**
     * Specifically set the column names to check for the compare strategy that uses cursor column
     * values to check if a view should be invalidated
     *
     * @param columnNames the columns to check
     */
    public void setColumnNames(String... columnNames) {
        this.columnNames = columnNames;
        // Clearing the indices makes the next refresh resolve them again.
        this.columnIndices = null;
    }

    protected static enum Notify {
        INSERT,
        REMOVE,
        CHANGE,
        /**
         * Marks unchanged positions and the state before any position is compared.
         */
        UNKNOWN
    }
}
