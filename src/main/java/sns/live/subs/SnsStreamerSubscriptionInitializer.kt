/*
 * Hooks the streamer subscription feature into app startup through androidx.startup, doing all of
 * its work through service locator callbacks rather than direct construction. Once a data
 * component is added, it registers a lazily built subscription component and then the plugin that
 * exposes its navigators; once an overlay coordinator is added, it registers the intro overlay
 * service.
 */
package sns.live.subs

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.di.Injector
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.overlays.OverlayServiceCoordinator
import io.wondrous.sns.services.AndroidServiceLocator
import sns.live.subs.intro.overlay.StreamerSubIntroOverlayService
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class SnsStreamerSubscriptionInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val serviceLocator = AndroidServiceLocator.requireSnsLocator(context)

        serviceLocator.whenServiceAdded(SnsDataComponent::class.java) { dataComponent ->
            serviceLocator.registerServiceLazy(StreamerSubscriptionComponent::class.java) {
                val deps = Injector.get(context).googleRechargeDeps()

                StreamerSubscriptionComponent.fromBuilder()
                    .context(context)
                    .dataComponent(dataComponent.get())
                    .economyManager(deps.economyManager())
                    .imageLoader(serviceLocator.requireService(SnsImageLoader::class.java))
                    .logger(serviceLocator.requireService(SnsLogger::class.java))
                    .appDefinition(serviceLocator.requireService(AppDefinition::class.java))
                    .build()
            }

            context.registerPluginLazy { StreamerSubscriptionPlugin(context) }
        }

        serviceLocator.whenServiceAdded(OverlayServiceCoordinator::class.java) { coordinator ->
            coordinator.get().registerOverlayService(StreamerSubIntroOverlayService())
        }
    }

    /**
     * Declares no other initializers as prerequisites.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
