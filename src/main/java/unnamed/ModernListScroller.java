/*
 * Scrolls a ListView by delegating to its built-in smooth scrolling.
 */
package unnamed;

import android.widget.ListView;

/** Scrolls with the ListView's smooth scrolling. */
class ModernListScroller implements ListScrollCallback {

    @Override
    public void scrollBy(ListView listView, int distance, int duration) {
        // Distance is in pixels and duration in milliseconds.
        listView.smoothScrollBy(distance, duration);
    }

    @Override
    public void smoothScrollToPosition(ListView listView, int position) {
        listView.smoothScrollToPosition(position);
    }
}
