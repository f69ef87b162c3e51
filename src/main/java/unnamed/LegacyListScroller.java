package unnamed;

import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

/** Scrolls at once, where the ListView has no smooth scrolling. */
class LegacyListScroller implements ListScrollCallback {

    @Override
    public void scrollBy(ListView listView, int distance, int duration) {
        ListViewCompat.scrollListBy(listView, distance);
    }

    @Override
    public void smoothScrollToPosition(ListView listView, int position) {
        listView.setSelection(position);
    }
}
