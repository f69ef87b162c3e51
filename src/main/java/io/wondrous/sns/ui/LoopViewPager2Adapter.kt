package io.wondrous.sns.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Creates a view pager adapter with looping.
 *
 * For example, cards are given in the following order: 1, 2, 3. The resulting list of cards
 * created would be [3_clone], 1, 2, 3, [1_clone] where [3_clone] is the last item and [1_clone]
 * is the first item. This is used by [ViewPager2] to emulate looping when scrolling.
 *
 * When scrolling to the last page (the [1_clone]), show the real first page underneath
 * (that is scroll to page "1"). To the user it looks like they were able to
 * scroll to the next page.
 *
 * The same can be done when scrolling from the first page.
 *
 * @see [LoopViewPager2PageChangeCallback] for the [ViewPager2.OnPageChangeCallback] used to
 * manage scrolling back to the real page while looping.
 *
 * Once created, it's updated like this:
 *
 * viewPager.setAdapter(adapter)
 * viewPager.setCurrentItem(1, false)
 * viewPager.registerOnPageChangeCallback(callback)
 */
abstract class LoopViewPager2Adapter<T, VH : RecyclerView.ViewHolder>(baseItems: List<T>) : RecyclerView.Adapter<VH>() {

    /**
     * Built once on first access. For example, [A, B, C] becomes [C, A, B, C, A], size 5.
     * Subclasses must bind from items, not baseItems, because getItemCount counts items.
     */
    val items by lazy {
        if (baseItems.size > 1) {
            buildList {
                // Append the last element, as the first element
                add(baseItems.last())
                addAll(baseItems)
                // Append the first element, as the last element
                add(baseItems.first())
            }
        } else {
            // A single item gets no clones. An empty list throws here.
            listOf(baseItems[0])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
