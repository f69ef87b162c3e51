/*
 * Feeds roadblock pages to a ViewPager2, building each fragment through the factory from the
 * item's module. The list is a private copy replaced only by setItems, which diffs old against
 * new; ids come from each item's hashCode, and containsItem uses the same ids.
 */
package io.wondrous.sns.profile.roadblock.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

class RoadblockModulePagerAdapter(
    parentFragment: Fragment,
    private val fragmentFactory: RoadblockModuleFragmentFactory,
    initItems: List<RoadblockPageItem>? = null
) : FragmentStateAdapter(parentFragment) {

    private var items = (initItems ?: listOf()).toList()

    override fun containsItem(itemId: Long): Boolean {
        return items.any { getItemId(it) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentFactory.createFragment(getItem(position).module)
    }

    /**
     * Counts only indicator pages before this one: flags [false, true, true] at position 2 give 1,
     * while position 0 gives -1.
     */
    internal fun getAdjustedIndicatorPosition(realPosition: Int): Int =
        if (items[realPosition].showIndicator) {
            items.subList(0, realPosition)
                .count { it.showIndicator }
        } else {
            -1
        }

    fun getItem(position: Int): RoadblockPageItem = items[position]

    override fun getItemCount(): Int = items.size

    internal fun getItemCountWithIndicators(): Int =
        items.count { it.showIndicator }

    override fun getItemId(position: Int): Long = getItemId(getItem(position))

    fun setItems(newItems: List<RoadblockPageItem>) {
        // The diff must run against the old list before it is replaced, and items must be swapped
        // before dispatch so callbacks read the new list.
        val diffResult = DiffUtil.calculateDiff(PageDiff(items, newItems))
        items = newItems.toList()
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Being a data class hash, the id changes whenever module, flag or id changes.
     */
    private fun getItemId(item: RoadblockPageItem): Long = item.hashCode().toLong()

    private class PageDiff(
        private val oldList: List<RoadblockPageItem>,
        private val newList: List<RoadblockPageItem>
    ) : DiffUtil.Callback() {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun getNewListSize(): Int = newList.size

        override fun getOldListSize(): Int = oldList.size

    }
}
