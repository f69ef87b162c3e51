/*
 * Lazily registers the match component with the SNS service locator. Once an
 * OverlayServiceCoordinator is added to the locator, it registers a match overlay service with
 * that coordinator. The overlay service's configuration combines the app's match notification
 * overlay config with the default one.
 */
package com.belranix.android.init

import android.content.Context

import com.belranix.android.di.BelranixDi
import com.belranix.android.di.tmgmatch.BelranixMatchNotificationOverlayConfig

import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.match.notifications.realtime.DefaultMatchOverlayConfig
import io.wondrous.sns.match.notifications.realtime.MatchOverlayServiceFactory
import io.wondrous.sns.overlays.OverlayCompositeConfig
import io.wondrous.sns.overlays.OverlayService
import io.wondrous.sns.overlays.OverlayServiceCoordinator
import io.wondrous.sns.services.AndroidServiceLocator

import javax.inject.Provider

import androidx.startup.Initializer

class MatchLocatorInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }


    /**
     * Builds a new overlay service on each call, passing the app config ahead of the default
     * config in the composite.
     */
    private fun buildOverlayService(): OverlayService {
        return MatchOverlayServiceFactory()
            .build(
                OverlayCompositeConfig(
                    BelranixMatchNotificationOverlayConfig(),
                    DefaultMatchOverlayConfig()
                )
            )
    }

    override fun create(context: Context) {
        val locator = AndroidServiceLocator.requireSnsLocator(context)
        locator.registerServiceLazy(MatchComponent::class.java) {
            BelranixDi.from(context).appComponent().matchComponent()
        }
        // Overlay registration is tied to the coordinator being added to the locator instead of
        // being done directly during create.
        locator.whenServiceAdded(OverlayServiceCoordinator::class.java) { it: Provider<OverlayServiceCoordinator> ->
            it.get().registerOverlayService(buildOverlayService())
        }
    }

}
