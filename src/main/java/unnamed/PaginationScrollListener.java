/*
 * Scroll listener that asks a Paginator for more items once the items left after the visible range
 * fall to the visible count times threshold or fewer, and only while no pagination is already
 * running.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private final int threshold;
    private final Paginator paginator;

    public PaginationScrollListener(Paginator paginator) {
        // With a threshold of 1, paging starts once no more than one visible span of items
        // remains.
        this(paginator, 1);
    }

    public PaginationScrollListener(Paginator paginator, int threshold) {
        this.paginator = paginator;
        this.threshold = threshold;
    }

    private int remainingItems(int firstVisible, int childCount, int itemCount) {
        // Example: 20 items with positions 12 to 16 visible give childCount 4 and remaining 20 -
        // (12 + 4) = 4, which is within 4 * 1, so paginate runs.
        return itemCount - (firstVisible + childCount);
    }

    private void maybePaginate(int firstVisible, int childCount, int itemCount) {
        if (isWithinThreshold(remainingItems(firstVisible, childCount, itemCount), childCount) && !paginator.isPaginating()) {
            paginator.paginate();
        }
    }

    private boolean isWithinThreshold(int remaining, int childCount) {
        return remaining <= childCount * threshold;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // RecyclerView also reports zero deltas after layout changes; skipping them means only
        // real scrolls trigger paging.
        if (dx == 0 && dy == 0) {
            return;
        }

        // Assumes a LinearLayoutManager; any other layout manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        // Last minus first, so this is one less than the number of visible items.
        int childCount = layoutManager.findLastVisibleItemPosition() - firstVisible;
        int itemCount = recyclerView.getAdapter().getItemCount();

        // Zero when a single item is visible, or when both positions are NO_POSITION in an empty
        // list, and paging is skipped then.
        if (childCount > 0) {
            maybePaginate(firstVisible, childCount, itemCount);
        }
    }
}
