package unnamed;

import android.widget.ListView;

/**
 * Scrolls a ListView: to a position, or by a distance in pixels over a duration in milliseconds.
 */
public interface ListScrollCallback {
    void scrollBy(ListView listView, int distance, int duration);

    void smoothScrollToPosition(ListView listView, int position);
}
