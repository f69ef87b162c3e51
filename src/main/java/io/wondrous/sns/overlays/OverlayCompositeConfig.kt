/*
 * Combines several overlay configs with a logical OR: the overlay shows for an activity or
 * fragment if any one config allows it.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class OverlayCompositeConfig(private vararg val configs: OverlayConfig) : OverlayConfig {

    override fun shouldShowForActivity(activity: FragmentActivity): Boolean {
        // With no configs, any returns false, the same as the interface defaults.
        return configs.any { it.shouldShowForActivity(activity) }
    }

    override fun shouldShowForFragment(fragment: Fragment): Boolean {
        return configs.any { it.shouldShowForFragment(fragment) }
    }
}
