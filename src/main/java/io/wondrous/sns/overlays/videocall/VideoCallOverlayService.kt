/*
 * Video call overlay service: register adds the headless call-listening fragment to the activity's
 * support fragment manager, and unregister removes it.
 */
package io.wondrous.sns.overlays.videocall

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

class VideoCallOverlayService(private val configCallback: OverlayConfig) : OverlayService {

    override fun config() = configCallback

    override fun register(activity: FragmentActivity) {
        // addIfMissing checks the tag first, so registering the same activity twice leaves a
        // single fragment.
        VideoCallServiceFragment.addIfMissing(activity.supportFragmentManager)
    }

    override fun unregister(activity: FragmentActivity) {
        VideoCallServiceFragment.remove(activity.supportFragmentManager)
    }
}
