package io.wondrous.sns.match.notifications.realtime

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

/**
 * Makes the overlay service of the realtime match notifications: on the screens [OverlayConfig]
 * allows, a [RealtimeMatchNotificationFragment] tells the user of each new match.
 */
class MatchOverlayServiceFactory {

    fun build(config: OverlayConfig): OverlayService = object : OverlayService {

        override fun config() = config

        override fun register(activity: FragmentActivity) {
            RealtimeMatchNotificationFragment.addIfMissing(activity.supportFragmentManager)
        }

        override fun unregister(activity: FragmentActivity) {
            RealtimeMatchNotificationFragment.remove(activity.supportFragmentManager)
        }
    }
}
