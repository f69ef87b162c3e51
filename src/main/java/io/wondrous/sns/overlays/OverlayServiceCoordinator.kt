/*
 * Connects an overlay service to the app by registering activity callbacks for it; each call adds
 * another independent set of callbacks.
 */
package io.wondrous.sns.overlays

import android.app.Application

class OverlayServiceCoordinator(private val application: Application) {

    fun registerOverlayService(overlayService: OverlayService) {
        application.registerActivityLifecycleCallbacks(OverlayServiceActivityCallbacks(overlayService))
    }
}
