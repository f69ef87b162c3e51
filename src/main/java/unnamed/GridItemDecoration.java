package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing in a grid of numberOfColumns columns: the horizontal space is shared between the columns
 * (the outer edges get none when flushToSide, the default), and each row gets the vertical space
 * above it (the first row none when flushToTop).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;
    private int verticalSpace;
    private int numberOfColumns;

    public GridItemDecoration(int spacing, int numColumns) {
        setAttributes(spacing, spacing, numColumns);
    }

    public void setAttributes(int horizontalSpace, int verticalSpace, int numColumns) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.numberOfColumns = Math.max(1, numColumns);
    }

    public int getHorizontalSpace() {
        return horizontalSpace;
    }

    public int getVerticalSpace() {
        return verticalSpace;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    /** True when the outer columns touch the grid's sides. */
    public boolean flushToSide() {
        return true;
    }

    /** True when the first row touches the grid's top. */
    public boolean flushToTop() {
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % numberOfColumns;
        outRect.left = horizontalSpace * column / numberOfColumns;
        if (outRect.left <= 0 && !flushToSide()) {
            outRect.left = horizontalSpace;
        }
        outRect.right = horizontalSpace - horizontalSpace * (column + 1) / numberOfColumns;
        if (outRect.right <= 0 && !flushToSide()) {
            outRect.right = horizontalSpace;
        }
        outRect.top = flushToTop() && position < numberOfColumns ? 0 : verticalSpace;
    }
}
