/*
 * Drives a wrapping photo pager. Selecting the last page maps to index 1, and selecting page 0
 * maps to count - 2. The mapped page is jumped to without animation once scrolling goes idle.
 * Paging is switched off while settling, so the jump cannot race a new swipe.
 */
package io.wondrous.sns.util

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import io.wondrous.sns.ui.adapters.PhotosAdapter

class PhotoPageChangeListener(
        private val photoViewPager: NotScrollableViewPager,
        private val photosAdapter: PhotosAdapter,
        private val photoCounter: TextView) : ViewPager.OnPageChangeListener {

    /**
     * -1 means no jump is pending.
     */
    private var moveToPage = -1

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                photoViewPager.setPagingEnabled(true)
                if (moveToPage != -1) {
                    photoViewPager.setCurrentItem(moveToPage, false)
                    moveToPage = -1
                }
            }
            ViewPager.SCROLL_STATE_SETTLING -> photoViewPager.setPagingEnabled(false)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        moveToPage = position

        with(photosAdapter) {
            // Example with count 5: position 4 maps to 1, position 0 maps to 3, and positions 1 to
            // 3 keep their index.
            moveToPage = if (count == position + 1) {
                1
            } else if (position == 0) {
                count - 2
            } else {
                position
            }
        }
        // The counter shows the mapped index itself, with no offset added.
        photoCounter.text = moveToPage.toString()
    }
}
