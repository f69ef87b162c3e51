package com.meetme.util.android.recyclerview.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Compares an old and a new cursor position by position and notifies the RecyclerView adapter
 * of the inserted, removed and changed ranges.
 */
public class CursorChangeStrategy extends DataSetChangeStrategy {

    public CursorChangeStrategy(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * Values are compared as strings, two nulls count as equal, and no columns means a match.
     */
    static boolean columnsMatch(Cursor a, Cursor b, int... columns) {
        for (int column : columns) {
            if (!TextUtils.equals(a.getString(column), b.getString(column))) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void refreshState(Cursor oldCursor, Cursor newCursor) {
        super.refreshState(oldCursor, newCursor);
        // Walk both cursors position by position, using _id (and the checked columns, if any)
        // to decide whether a position is unchanged, changed, removed or inserted, and notify
        // the adapter once per run of equal results.


        // Base pointers
        DataSetChangeStrategy.Notify head = DataSetChangeStrategy.Notify.UNKNOWN;
        Notify current = head;
        int position = 0;
        int start = 0;

        // For old ids [a,b,c] and new ids [a,x,c,d]: CHANGE start 1 count 1 is sent at position 2,
        // then INSERT start 3 count 1 after the loop.
        while (position < maxCount) {
            Notify relative;
            relative = head;

            if (oldCursor.moveToPosition(position)) {
                String oldId = oldCursor.getString(oldIdIndex);
                if (newCursor.moveToPosition(position)) {
                    String newId = newCursor.getString(newIdIndex);
                    // With no column names only the _id is compared.
                    if (TextUtils.equals(oldId, newId) && (columnNames == null || columnsMatch(oldCursor, newCursor, columnIndices))) {
                        relative = Notify.UNKNOWN;
                    } else {
                        // The ID or a checked column differs at this position
                        relative = Notify.CHANGE;
                    }
                } else {
                    // Item was removed at end
                    relative = Notify.REMOVE;
                }
            } else {
                // Item was inserted
                relative = Notify.INSERT;
            }

            if (relative != current) {
                // Runs of unchanged positions are never sent to the adapter.
                if (Notify.UNKNOWN != current) {
                    dispatchNotify(current, start, position - start);
                }
                current = relative;
                // An unchanged run keeps the previous start
                if (relative != Notify.UNKNOWN) {
                    start = position;
                }
            }
            position++;
        }

        // Sends the final run; if it is unchanged, dispatchNotify only logs it.
        dispatchNotify(current, start, maxCount - start);
    }
}
