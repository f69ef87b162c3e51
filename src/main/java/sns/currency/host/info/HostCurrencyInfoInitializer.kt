/*
 * Startup initializer that adds the host currency button extensions to the plugin system once a
 * HostCurrencyInfoComponent becomes available. It does not build that component. It waits for the
 * service locator to add it, then registers a lazy plugin whose two extensions are built from the
 * component on demand.
 */
package sns.currency.host.info

import android.content.Context
import io.wondrous.sns.economy.SnsCurrencyRechargeButtonExtension
import io.wondrous.sns.economy.SnsCurrencyRewardButtonExtension
import io.wondrous.sns.services.AndroidServiceLocator
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class HostCurrencyInfoInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        AndroidServiceLocator.requireSnsLocator(context).whenServiceAdded(HostCurrencyInfoComponent::class.java) { provider ->
            context.registerPluginLazy {
                SnsPluginBuilder()
                    .addExtensionLazy(SnsCurrencyRechargeButtonExtension.Descriptor) {
                        // provider.get() runs only when this extension is requested, not when the
                        // callback fires.
                        provider.get().hostRechargeButtonExtension()
                    }
                    .addExtensionLazy(SnsCurrencyRewardButtonExtension.Descriptor) {
                        provider.get().hostRewardButtonExtension()
                    }
                    .build()
            }
        }
    }
}
