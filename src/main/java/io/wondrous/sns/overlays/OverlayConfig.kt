/*
 * Decides whether an overlay shows for an activity or fragment; both checks return false unless
 * overridden.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

interface OverlayConfig {

    fun shouldShowForActivity(activity: FragmentActivity) = false

    fun shouldShowForFragment(fragment: Fragment) = false
}
