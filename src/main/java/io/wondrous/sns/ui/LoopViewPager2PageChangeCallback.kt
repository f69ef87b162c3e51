package io.wondrous.sns.ui

import androidx.viewpager2.widget.ViewPager2

// Use this for default behavior.
internal class DefaultLoopViewPager2PageChangeCallback<T : Any>(viewPager: ViewPager2, baseItems: List<T>) :
    LoopViewPager2PageChangeCallback<T>(viewPager, baseItems)

/**
 * Callback used to create a infinite looping experience with a [ViewPager2].
 *
 * It is important to add [LoopViewPager2Adapter.items] to the adapter
 * which gives the extra space for looping.
 *
 * When looping this will emit [onItemSelected] with the actual item.
 * Notice if it was on the additional cloned pages it will emit the real item and not the cloned one.
 */
abstract class LoopViewPager2PageChangeCallback<T : Any>(
    private val viewPager: ViewPager2,
    private val baseItems: List<T>
) : ViewPager2.OnPageChangeCallback() {

    // Manually controlling the scroll, so don't call [onItemSelected]
    // Flag which we set to true, if it is, so we don't emit.
    private var isLooping = false

    private fun loopToItem(position: Int) {
        isLooping = true
        // Manually move from last/first page to first/last page without a smooth scroll.
        viewPager.setCurrentItem(position, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        // Jumps only once scrolling settles, so the swipe onto a clone finishes first. With 3
        // items, pages run 0..4: 4 jumps to 1 and 0 jumps to 3.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            when (viewPager.currentItem) {
                baseItems.size + 1 -> {
                    // When we're at the last cloned item, then jump to item 1.
                    loopToItem(1)
                }

                // Page 0 holds the clone of the last item. Its real copy sits at baseItems.size.
                0 -> {
                    // When we're at the first cloned item, then jump to the real last item
                    loopToItem(baseItems.size)
                }
            }
        }
    }

    /**
     * The cloned pages 0 and baseItems.size + 1 emit nothing here.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Make sure we're not scrolling to a item when we're manually
        // looping to an item.
        if (!isLooping) {
            // We care about items in the range of 1..baseItems.size
            // The 0 and baseItems.size+1 are the cloned items
            if (position in 1..baseItems.size) {
                // Converts the adapter position to a base index. For example, position 1 maps to
                // baseItems[0].
                onItemSelected(baseItems[position - 1])
            }
        }

        // Reset after every selection, so only the one selection triggered by loopToItem is
        // suppressed.
        isLooping = false
    }

    /**
     * Does nothing by default. Override it to receive the real selected item.
     */
    open fun onItemSelected(item: T) = Unit
}
