package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Facts about a RecyclerView's layout: its orientation, its number of columns, the position at
 * its start.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** RecyclerView.HORIZONTAL or VERTICAL, or -1 without a linear or grid layout manager. */
    public static int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation();
        }
        return -1;
    }

    /** The number of columns (spans) of a grid; 1 for any other layout. */
    public static int getSpanCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    /** The span of an item that takes a whole row: the span count. */
    public static int getSpanSize(RecyclerView recyclerView) {
        return getSpanCount(recyclerView);
    }

    /**
     * The adapter position of the item the list rests on: the first one shown whole (else the
     * first one shown), or RecyclerView.NO_POSITION.
     */
    public static int getCurrentPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            return position != RecyclerView.NO_POSITION ? position : ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            return first.length > 0 ? first[0] : RecyclerView.NO_POSITION;
        }
        return RecyclerView.NO_POSITION;
    }
}
