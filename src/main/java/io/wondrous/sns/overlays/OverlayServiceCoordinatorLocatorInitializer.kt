/*
 * An androidx.startup initializer that creates an OverlayServiceCoordinator for the application
 * and registers it in the app's service locator at startup. It depends on no other initializer.
 */
package io.wondrous.sns.overlays

import android.app.Application
import android.content.Context
import android.util.Log
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.services.SnsServiceLocator
import androidx.startup.Initializer

class OverlayServiceCoordinatorLocatorInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val application = context.applicationContext as Application
        val serviceLocator: SnsServiceLocator? = AndroidServiceLocator.from(context)
        // When the locator is null, the safe call is skipped, the elvis branch logs a warning, and
        // no coordinator is registered.
        serviceLocator?.registerService(
            OverlayServiceCoordinator::class.java,
            OverlayServiceCoordinator(application)
        ) ?: Log.w("SnsLive", "SnsServiceLocator is not found. Not registering OverlayServiceCoordinator.")
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
