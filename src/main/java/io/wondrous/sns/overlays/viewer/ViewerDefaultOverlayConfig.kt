/*
 * Overlay settings for viewer overlays that allow them on any SnsActivity and, among fragments,
 * only on a LiveFeedTabsFragment.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.feed2.LiveFeedTabsFragment
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.overlays.OverlayConfig

class ViewerDefaultOverlayConfig : OverlayConfig {
    override fun shouldShowForActivity(activity: FragmentActivity) = activity is SnsActivity

    override fun shouldShowForFragment(fragment: Fragment) = fragment is LiveFeedTabsFragment
}
