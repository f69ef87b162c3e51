/*
 * Keeps a position-indexed record of the fragments the pager currently holds, so other code can
 * reach a live page's fragment through registeredFragments.
 */
package io.wondrous.sns

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class SavedFragmentStatePageAdapter(
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {
    // Fragments currently instantiated by the adapter, keyed by position
    val registeredFragments = SparseArray<Fragment>()

    /**
     * The entry is removed before the superclass releases the fragment, so a destroyed page is not
     * left in the array.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
            registeredFragments.put(position, fragment)
        return fragment
    }
}
