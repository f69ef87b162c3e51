/*
 * Wraps a PagerAdapter so a ViewPager sees copies of the last and first pages around the real
 * ones. Positions are translated when items are created and destroyed, and every other call is
 * forwarded unchanged.
 */
package io.wondrous.sns

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

// Adds an extra page at each end so the pager can wrap around.
class LoopPagerAdapterWrapper(val innerAdapter: PagerAdapter) : PagerAdapter() {

    /**
     * Read once at construction, so later changes to the inner adapter's count reach neither
     * getCount nor the mappings.
     */
    val innerCount = innerAdapter.count

    /**
     * Maps an inner index to a pager index, for example inner 0 to pager 1. With one or zero pages
     * there are no copies and no shift.
     */
    fun toInnerPosition(position: Int) = if (innerCount > 1) position + 1 else position

    /**
     * Maps a pager index back to an inner one: with three inner pages, pager 0 to 4 give 2, 0, 1,
     * 2, 0.
     */
    fun toWrapperPosition(position: Int) =
        when (position) {
            0 -> innerCount - 1
            innerCount + 1 -> 0
            else -> position - 1
        }

    override fun getCount() = if (innerCount > 1) innerCount + 2 else innerCount

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val index = toWrapperPosition(position)
        return innerAdapter.instantiateItem(container, index)
    }

    override fun finishUpdate(container: ViewGroup) {
        innerAdapter.finishUpdate(container)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val index = toWrapperPosition(position)
        innerAdapter.destroyItem(container, index, `object`)
    }

    override fun startUpdate(container: ViewGroup) {
        innerAdapter.startUpdate(container)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return innerAdapter.isViewFromObject(view, `object`)
    }

    override fun restoreState(bundle: Parcelable?, classLoader: ClassLoader?) {
        innerAdapter.restoreState(bundle, classLoader)
    }

    override fun saveState(): Parcelable? {
        return innerAdapter.saveState()
    }
}
