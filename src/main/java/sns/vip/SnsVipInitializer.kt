/*
 * Registers the VIP feature with the app's service locator at startup: a lazily built VipComponent
 * and, once that service is added, a lazily built plugin with four VIP navigator extensions. The
 * component takes its economy manager from the injector's recharge dependencies and its data
 * component and logger from the same locator, so those must be registered before the component is
 * first requested. Each extension looks the component up again on every navigator call instead of
 * keeping a reference.
 */
package sns.vip

import android.content.Context
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.Injector
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.services.AndroidServiceLocator
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import sns.vip.nav.SnsVipNotificationNavigator
import sns.vip.nav.SnsVipNotificationNavigatorExtension
import sns.vip.nav.SnsVipProgressNavigator
import sns.vip.nav.SnsVipProgressNavigatorExtension
import sns.vip.nav.SnsVipSettingsNavigator
import sns.vip.nav.SnsVipSettingsNavigatorExtension
import sns.vip.nav.SnsVipUpsellNavigator
import sns.vip.nav.SnsVipUpsellNavigatorExtension
import androidx.startup.Initializer

internal class SnsVipInitializer : Initializer<Unit> {

    /**
     * Runs through androidx.startup, and because no dependencies are declared, nothing here orders
     * it against other initializers.
     */
    override fun create(context: Context) = registerVipServices(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun registerVipServices(context: Context) {
        val locator = AndroidServiceLocator.requireSnsLocator(context)

        // This factory runs only when VipComponent is first requested, so the services it requires
        // are resolved then, not at registration.
        locator.registerServiceLazy(VipComponent::class.java) {
            val deps = Injector.get(context).googleRechargeDeps()

            VipComponent.fromBuilder()
                .context(context)
                .dataComponent(locator.requireService(SnsDataComponent::class.java))
                .economyManager(deps.economyManager())
                .logger(locator.requireService(SnsLogger::class.java))
                .build()
        }

        // Plugin registration waits until the locator reports that VipComponent has been added,
        // and the plugin itself is also built lazily.
        locator.whenServiceAdded(VipComponent::class.java) {
            context.registerPluginLazy {
                SnsPluginBuilder()
                    .addExtensionLazy(SnsVipUpsellNavigatorExtension.Descriptor) {
                        // Each extension resolves VipComponent on every call, so the locator must
                        // still hold that service whenever a navigator is requested.
                        object : SnsVipUpsellNavigatorExtension() {
                            override fun vipUpsell(): SnsVipUpsellNavigator =
                                locator.requireService(VipComponent::class.java).vipUpsellNavigator()
                        }
                    }
                    .addExtensionLazy(SnsVipSettingsNavigatorExtension.Descriptor) {
                        object : SnsVipSettingsNavigatorExtension() {
                            override fun vipSettings(): SnsVipSettingsNavigator =
                                locator.requireService(VipComponent::class.java).vipSettingsNavigator()
                        }
                    }
                    .addExtensionLazy(SnsVipNotificationNavigatorExtension.Descriptor) {
                        object : SnsVipNotificationNavigatorExtension() {
                            override fun vipNotification(): SnsVipNotificationNavigator =
                                locator.requireService(VipComponent::class.java).vipNotificationNavigator()
                        }
                    }
                    .addExtensionLazy(SnsVipProgressNavigatorExtension.Descriptor) {
                        object : SnsVipProgressNavigatorExtension() {
                            override fun vipProgress(): SnsVipProgressNavigator =
                                locator.requireService(VipComponent::class.java).vipProgressNavigator()
                        }
                    }
                    .build()
            }
        }
    }
}
