package unnamed;

import android.widget.ListView;

import java.lang.reflect.Method;

public class ListViewScroller implements ListScrollCallback {

    private static boolean smoothScrollSupported;
    private ListScrollCallback scroller;

    static {
        // This probe runs once per class load; any lookup failure counts as unsupported.
        Method method = null;
        try {
            method = ListView.class.getMethod("smoothScrollToPosition", int.class);
        } catch (Exception e) {
            // Not available on this platform version
        }

        smoothScrollSupported = method != null;

    }

    public ListViewScroller() {
        // The choice is fixed at construction, and all callbacks go to that one scroller.
        if (smoothScrollSupported ) {
            scroller = new ModernListScroller();
        } else {
            scroller = new LegacyListScroller();
        }
    }

    @Override
    public void onScroll(ListView listView, int i, int i1) {
        scroller.onScroll(listView, i, i1);
    }

    @Override
    public void onScrollStateChanged(ListView listView, int i) {
        scroller.onScrollStateChanged(listView, i);
    }
}
