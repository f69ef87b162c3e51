/*
 * Returns true with no adapter or when the current index is the last or beyond it; with 3 items,
 * index 2 is last, and an empty adapter always gives true.
 */
package io.wondrous.sns.androidx.viewpager2

import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.isLastItem(): Boolean {
    val adapter = adapter
    return adapter == null || currentItem >= adapter.itemCount - 1
}
