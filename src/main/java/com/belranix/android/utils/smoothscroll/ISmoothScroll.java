/*
 * Scrolls a ListView either by dx/dy offsets or to an item position.
 */
package com.belranix.android.utils.smoothscroll;

import android.widget.ListView;

public interface ISmoothScroll {
    void scrollBy(ListView listView, int dx, int dy);
    void scrollTo(ListView listView, int position);
}
