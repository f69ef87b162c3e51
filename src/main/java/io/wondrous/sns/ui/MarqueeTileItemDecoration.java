/*
 * Adds horizontal gaps between the tiles of a RecyclerView by setting left and right item offsets
 * from a fixed spacing.
 */
package io.wondrous.sns.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MarqueeTileItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;

    public MarqueeTileItemDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Add side margins to each item except the first and last item
        int itemPosition = parent.getChildAdapterPosition(view);
        // Example with three items: position 0 gets only a right offset, 1 gets both, and 2 gets
        // only a left offset. A single item gets none.
        if (itemPosition != 0) {
            outRect.left = mSpacing;
        }
        // Needs an adapter attached to the parent, because the last position comes from its item
        // count.
        if (itemPosition != parent.getAdapter().getItemCount() - 1) {
            outRect.right = mSpacing;
        }
    }
}
