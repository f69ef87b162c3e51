/*
 * Level-up overlay service: register adds the service fragment unless one with its tag exists,
 * unregister removes it, and config returns the settings passed in.
 */
package io.wondrous.sns.overlays.viewer

import androidx.fragment.app.FragmentActivity

import io.wondrous.sns.overlays.OverlayConfig
import io.wondrous.sns.overlays.OverlayService

class ViewerLevelUpOverlayService(private val configCallback: OverlayConfig) : OverlayService {

    override fun config() = configCallback

    override fun register(activity: FragmentActivity) {
        ViewerLevelUpServiceFragment.add(activity)
    }

    override fun unregister(activity: FragmentActivity) {
        ViewerLevelUpServiceFragment.remove(activity)
    }
}
