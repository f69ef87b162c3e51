/*
 * Supplies a two-page pager with a following list and a followers list, titles each tab with its
 * count once one is known, and records a tracking event when a page is selected. getItem builds a
 * new fragment for each position and hands it the shared search callbacks. getPageTitle reads the
 * two mutable count fields on every call, so new counts appear only when the pager asks for titles
 * again. The same object is the page change listener and must be registered with the ViewPager for
 * onPageSelected to run.
 */
package io.wondrous.sns.followers

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.adapters.StoredFragmentPagerAdapter
import sns.core.R

class FollowersPagerAdapter(
    private val context: Context,
    fm: FragmentManager,
    private val tracker: SnsTracker,
    private val callbacks: FollowingSearchCallbacks
) : StoredFragmentPagerAdapter(fm, 1), ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Marks a count that has not been loaded yet; because titles show a number only when the
         * count is above zero, both -1 and 0 give the plain title.
         */
        private const val COUNT_NOT_LOADED = -1
        private const val TAB_FOLLOWING = 0
        private const val TAB_FOLLOWS = 1
        private const val NUM_TABS = 2
    }

    /**
     * Both counts are set from outside and start unloaded.
     */
    var followsCount: Int = COUNT_NOT_LOADED
    var followingCount: Int = COUNT_NOT_LOADED

    override fun getItem(position: Int): AbsFollowersFragment {
        return when (position) {
            // Any position outside 0 and 1 throws, and getCount of 2 keeps the pager from asking
            // for one.
            TAB_FOLLOWING -> FollowingFragment().apply { setSearchCallbacks(callbacks) }
            TAB_FOLLOWS -> FollowersFragment().apply { setSearchCallbacks(callbacks) }
            else -> throw IllegalStateException("Unsupported position: $position")
        }
    }

    override fun getCount() = NUM_TABS

    override fun getPageTitle(position: Int): String {
        return when (position) {
            TAB_FOLLOWING -> {
                // For example, followingCount 12 gives the count-formatted label with 12, while 0
                // or -1 gives the plain following label.
                if (followingCount > 0) {
                    context.getString(R.string.sns_tab_following_count, followingCount)
                } else {
                    context.getString(R.string.sns_tab_following)
                }
            }
            TAB_FOLLOWS -> {
                if (followsCount > 0) {
                    context.getString(R.string.sns_tab_followers_count, followsCount)
                } else {
                    context.getString(R.string.sns_tab_followers)
                }
            }
            else -> throw IllegalArgumentException("unexpected tab position: $position")
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Positions other than the two tabs are ignored here, while getItem and getPageTitle throw for
     * them.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            TAB_FOLLOWING -> tracker.track(TrackingEvent.LIVE_FOLLOWING)
            TAB_FOLLOWS -> tracker.track(TrackingEvent.LIVE_FOLLOWERS)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
