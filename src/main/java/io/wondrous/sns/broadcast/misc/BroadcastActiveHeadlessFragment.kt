/*
 * Keeps at most one headless marker fragment, found by a fixed tag, in a FragmentManager. update
 * adds it when show is true and it is absent, and removes it when show is false and it is present;
 * otherwise it does nothing.
 */
package io.wondrous.sns.broadcast.misc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import sns.live.LiveBroadcastViewerMarker

class BroadcastActiveHeadlessFragment : Fragment(), LiveBroadcastViewerMarker {

    companion object {
        private const val FRAGMENT_TAG = "broadcast-active-headless-fragment"

        @JvmStatic
        fun update(fm: FragmentManager, show: Boolean) {
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG)
            if (show) {
                if (fragment == null) {
                    // commitNow applies the change at once, so a later findFragmentByTag already
                    // sees it and repeated calls do not add duplicates.
                    fm.beginTransaction()
                            .add(BroadcastActiveHeadlessFragment(), FRAGMENT_TAG)
                            .commitNow()
                }
            } else {
                fragment?.let {
                    fm.beginTransaction()
                            .remove(it)
                            .commitNow()
                }
            }
        }
    }
}
