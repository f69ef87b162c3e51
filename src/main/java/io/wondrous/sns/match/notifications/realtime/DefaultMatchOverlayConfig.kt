package io.wondrous.sns.match.notifications.realtime

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.overlays.OverlayConfig

/**
 * The match library's own screens for the realtime match notifications: the live screens. The
 * host app adds its own screens with an OverlayCompositeConfig.
 */
class DefaultMatchOverlayConfig : OverlayConfig {

    override fun shouldShowForActivity(activity: FragmentActivity) = activity is SnsActivity
}
