/*
 * Ties the intro trigger to an activity as an overlay. register adds the trigger fragment to the
 * activity's fragment manager, unregister removes it, and config reports where the overlay
 * applies.
 */
package sns.live.subs.intro.overlay

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

import sns.live.subs.intro.trigger.StreamerSubIntroTriggerFragment

internal class StreamerSubIntroOverlayService : OverlayService {

    private val config = StreamerSubIntroOverlayConfig()

    override fun config(): OverlayConfig {
        return config
    }

    override fun register(activity: FragmentActivity) {
        StreamerSubIntroTriggerFragment.install(activity.supportFragmentManager)
    }

    override fun unregister(activity: FragmentActivity) {
        StreamerSubIntroTriggerFragment.remove(activity.supportFragmentManager)
    }
}
