package com.meetme.util.android.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViews {

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        return getFirstVisiblePosition(recyclerView.getLayoutManager());
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grids take the linear branch. A null or
     * any other manager throws instead of returning a default.
     */
    public static int getFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int firstVisibleItem = 0;
        if ((layoutManager instanceof StaggeredGridLayoutManager)) {
            // The array gets one slot per span. Only slot 0 is returned, so other spans are
            // ignored.
            int[] firstVisibleIndexes = new int[((StaggeredGridLayoutManager)layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager)layoutManager).findFirstVisibleItemPositions(firstVisibleIndexes);
            firstVisibleItem = firstVisibleIndexes[0]; // just pick the first one
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        } else {
            throw new IllegalArgumentException("This LayoutManager is null or not yet supported!");
        }
        return firstVisibleItem;
    }

    /**
     * Determines whether the RecyclerView can scroll itself in the given direction without being
     * at an edge.
     *
     * @param view     The RecyclerView
     * @param direction   {@code 1} to check down for scrolling, any other value to check up
     */
    public static boolean canScroll(RecyclerView view, int direction) {
        // Only attached children are counted, not all adapter items.
        int childCount = view.getChildCount();

        // if there are no children, then we can't scroll at all
        if (childCount == 0) {
            return false;
        }

        boolean result = false;
        // Throws IllegalArgumentException for unsupported or null layout managers.
        int firstPosition = getFirstVisiblePosition(view);

        // As the user scroll down our first item is offset above the top, and the other items
        // on screen are "up" from there in their respective lists...

        if (direction == 1) {
            // for downward scrolling, get the numItems in the list and the bottom-most child's
            // end position

            int numItems = view.getAdapter().getItemCount();
            View child = view.getChildAt(childCount - 1);
            int childEnd = child.getBottom();

            // if we are shown less than all items or have any remaining pixels, we can scroll down
            result = (firstPosition + childCount < numItems ||
                    childEnd > view.getHeight() - view.getPaddingBottom());

        } else {
            // for upward scrolling, get the child at the first visible position and the top of first child
            View child = view.getChildAt(0);
            int childTop = child.getTop();

            // if the first position is not zero (first child) or anything above zero pixels,
            // we can scroll up
            if (firstPosition > 0 || childTop < view.getPaddingTop()) {
                result = true;
            }
        }

        return result;
    }

    public static int getOrientation(RecyclerView view) {
        return getOrientation(view.getLayoutManager());
    }

    public static int getOrientation(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getOrientation();
        }
        // -1 means no known orientation, including a null manager.
        return -1;
    }

    public static int getSpanCount(RecyclerView view) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager)manager).getSpanCount();
        }
        // Anything else, including null or StaggeredGridLayoutManager, counts as one span.
        return 1;
    }

    /**
     * Each call adds another listener, so repeated calls give repeated page callbacks.
     */
    public static void addAutoPaging(RecyclerView recyclerView, OnScrollAutoPagingListener.OnAutoPageListener listener) {
        RecyclerView.OnScrollListener autoPagingListener = new OnScrollAutoPagingListener(listener);
        recyclerView.addOnScrollListener(autoPagingListener);
    }

    public static class OnScrollAutoPagingListener extends RecyclerView.OnScrollListener {
        private OnAutoPageListener listener;

        /**
         * Constructor
         *
         * @param listener listener notified when the next page should be loaded
         */
        public OnScrollAutoPagingListener(OnAutoPageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onScrolled(RecyclerView dataView, int deltaX, int deltaY) {

            // bail if disabled
            if (!listener.isAutoPageEnabled()) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = dataView.getLayoutManager();
            int firstVisiblePosition = getFirstVisiblePosition(layoutManager);
            int childCount = layoutManager.getChildCount();
            int itemCount = layoutManager.getItemCount();

            // A list whose items all fit on screen never pages.
            if (itemCount > childCount) {
                // Example: 20 items, 6 children, first 14 gives 20 >= 20, so it pages. This
                // repeats on every scroll while at the end, unless isAutoPageEnabled turns false.
                if (firstVisiblePosition + childCount >= itemCount) {
                    listener.onAutoPage();
                }
            }
        }

        public interface OnAutoPageListener {

            /**
             * Return true to allow page callbacks, false otherwise
             *
             * @return true if page events from the RecyclerView should send along.
             */
            boolean isAutoPageEnabled();

            /**
             * Callback requests the next page of data
             */
            void onAutoPage();
        }
    }
}
