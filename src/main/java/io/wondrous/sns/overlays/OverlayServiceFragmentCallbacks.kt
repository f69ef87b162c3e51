/*
 * Tracks the started fragments that the config accepts and keeps the activity registered while at
 * least one of them is started. It registers when the first one starts and unregisters when the
 * last one stops.
 */
package io.wondrous.sns.overlays

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class OverlayServiceFragmentCallbacks(private val service: OverlayService) : FragmentManager.FragmentLifecycleCallbacks() {

    private val registeredFragments = LinkedHashSet<Fragment>()

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
        if (service.config().shouldShowForFragment(fragment)) {
            // Register with the activity only for the first visible overlay fragment
            if (registeredFragments.isEmpty()) {
                service.register(fragment.requireActivity())
            }
            registeredFragments.add(fragment)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        // Any fragment stopping reaches the emptiness check, whether it is accepted or not, so a
        // stop while nothing is tracked also calls unregister.
        registeredFragments.remove(fragment)
        if (registeredFragments.isEmpty()) {
            service.unregister(fragment.requireActivity())
        }
    }
}
