/*
 * Forwards list scrolling to a scroller chosen by a check that runs once when the class loads. If
 * ListView exposes a public smoothScrollToPosition(int), each instance uses ModernListScroller;
 * otherwise it uses LegacyListScroller.
 */
package unnamed;

import android.widget.ListView;

import java.lang.reflect.Method;

public class ListViewScroller implements ListScrollCallback {

    private static boolean smoothScrollSupported;
    private ListScrollCallback scroller;

    static {
        Method method = null;
        // Any failure of the reflective lookup, such as NoSuchMethodException, leaves method null
        // and selects the legacy scroller.
        try {
            method = ListView.class.getMethod("smoothScrollToPosition", int.class);
        } catch (Exception e) {
            // Not available on this platform version
        }

        smoothScrollSupported = method != null;

    }

    public ListViewScroller() {
        if (smoothScrollSupported ) {
            scroller = new ModernListScroller();
        } else {
            scroller = new LegacyListScroller();
        }
    }

    @Override
    public void scrollBy(ListView listView, int i, int i1) {
        scroller.scrollBy(listView, i, i1);
    }

    @Override
    public void smoothScrollToPosition(ListView listView, int i) {
        scroller.smoothScrollToPosition(listView, i);
    }
}
