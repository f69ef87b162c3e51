package sns.profile.edit.page.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the profile editing pager, one per [ProfileEditPageItem], made by
 * [fragmentFactory] in [parentFragment]'s child fragment manager. Pages without indicator (info,
 * success) are left out of the indicator's dots (see [getAdjustedIndicatorPosition]).
 */
class ProfileEditModulePagerAdapter(
    private val parentFragment: Fragment,
    private val fragmentFactory: ProfileEditModuleFragmentFactory,
    initItems: List<ProfileEditPageItem>? = null,
) : FragmentStateAdapter(parentFragment) {

    /** The pages; a new list is diffed against the old one, so unchanged pages are kept. */
    var items: List<ProfileEditPageItem> = initItems.orEmpty().toList()
        set(value) {
            val diff = DiffUtil.calculateDiff(PageDiff(field, value))
            field = value.toList()
            diff.dispatchUpdatesTo(this)
        }

    /** How many pages have a dot in the indicator. */
    val itemCountWithIndicators: Int
        get() = items.count { it.showIndicator }

    fun getItem(position: Int): ProfileEditPageItem = items[position]

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment =
        fragmentFactory.createFragment(
            parentFragment.requireContext(),
            parentFragment.childFragmentManager,
            getItem(position).module,
        )

    /**
     * The dot of the page at [realPosition] among the pages with a dot, or -1 when that page has
     * none. With flags [false, true, true, false, true], position 4 gives 2 and position 3 gives -1.
     */
    fun getAdjustedIndicatorPosition(realPosition: Int): Int {
        val item = items.getOrNull(realPosition) ?: return -1
        return if (item.showIndicator) items.subList(0, realPosition).count { it.showIndicator } else -1
    }

    override fun getItemId(position: Int): Long = itemId(getItem(position))

    /** Needed with [getItemId]: a page whose id is gone lets its fragment go. */
    override fun containsItem(itemId: Long): Boolean = items.any { itemId(it) == itemId }

    /** Any change of a page's module or flags gives it a new id, hence a new fragment. */
    private fun itemId(item: ProfileEditPageItem): Long = item.hashCode().toLong()

    private class PageDiff(
        private val oldList: List<ProfileEditPageItem>,
        private val newList: List<ProfileEditPageItem>,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].id == newList[newItemPosition].id
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
