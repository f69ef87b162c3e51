/*
 * Attaches the challenges overlay to an activity by adding its fragment on register and removing
 * it on unregister. Both go through the activity's support fragment manager. config returns the
 * OverlayConfig passed to the constructor, unchanged.
 */
package io.wondrous.sns.challenges.realtime.overlayservice

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

class ChallengesOverlayService(
    private val configCallback: OverlayConfig
) : OverlayService {

    override fun config(): OverlayConfig {
        return configCallback
    }

    override fun register(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        ChallengesOverlayServiceFragment.addIfMissing(fragmentManager)
    }

    override fun unregister(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        ChallengesOverlayServiceFragment.remove(fragmentManager)
    }
}
