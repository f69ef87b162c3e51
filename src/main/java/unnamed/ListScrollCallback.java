package unnamed;

import android.widget.ListView;

/**
 * Scroll callbacks that also receive the ListView that raised them.
 */
public interface ListScrollCallback {
    void onScroll(ListView listView, int firstVisibleItem, int visibleItemCount);

    void onScrollStateChanged(ListView listView, int scrollState);
}
