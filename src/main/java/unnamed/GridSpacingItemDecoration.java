/*
 * Works out each cell's offsets from its adapter position alone: the column is the position modulo
 * spanCount, and the first row is every position below spanCount. Horizontal spacing is split so
 * that the left and right offsets of neighbouring cells add up to the full spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid of spanCount columns: horizontalSpacing between
 * columns and verticalSpacing between rows; with includeEdge, also around the grid's outer edges;
 * with verticalOnly, the rows only.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int spanCount;
    private final boolean includeEdge;
    private final boolean verticalOnly;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this(spacing, spacing, spanCount, false, false);
    }

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, int spanCount, boolean includeEdge, boolean verticalOnly) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // At least one column, so the modulo and the divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.includeEdge = includeEdge;
        this.verticalOnly = verticalOnly;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // Views being removed or not yet bound have no adapter position; outRect is left
            // untouched for them.
            return;
        }
        int column = position % spanCount;
        boolean firstRow = position < spanCount;
        if (!verticalOnly) {
            if (includeEdge) {
                // With edges, for h=12 and s=3: column 0 gets left 12 and right 4, column 1 gets 8
                // and 8, column 2 gets 4 and 12, so inner gaps are 4+8=12 and the outer sides also
                // get 12.
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
                outRect.right = (column + 1) * horizontalSpacing / spanCount;
            } else {
                // Without edges, for h=12 and s=3: column 0 gets 0/8, column 1 gets 4/4, column 2
                // gets 8/0, so the outer columns touch the sides and each inner gap is 12.
                outRect.left = column * horizontalSpacing / spanCount;
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            }
        }
        // With edges, every cell gets space below and the first row also gets space above; without
        // edges, only rows after the first get space above, so the first row touches the top.
        if (includeEdge) {
            if (firstRow) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else if (!firstRow) {
            outRect.top = verticalSpacing;
        }
    }
}
