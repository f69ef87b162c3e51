/*
 * At startup this registers two lazily built components with the service locator and a lazy plugin
 * that contributes the host currency init extension. The currency component takes the data
 * component and the economy manager from the injector's currency dependencies. The info component
 * takes the context, the gift currency code from the data component's config and the currency name
 * resource. Nothing is built until it is first requested, so the data component and the injector
 * only have to be ready at that point.
 */
package sns.currency.host

import android.content.Context
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.di.Injector
import io.wondrous.sns.economy.SnsCurrencyInitExtension
import io.wondrous.sns.services.AndroidServiceLocator
import sns.currency.host.info.HostCurrencyInfoComponent
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class HostCurrencyInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        val locator = AndroidServiceLocator.requireSnsLocator(context)

        locator.registerServiceLazy(HostCurrencyComponent::class.java) {
            val deps = Injector.get(context).currencyDeps()
            HostCurrencyComponent.newBuilder()
                .dataComponent(locator.requireService(SnsDataComponent::class.java))
                .economyManager(deps.economyManager())
                .build()
        }
        locator.registerServiceLazy(HostCurrencyInfoComponent::class.java) {
            val deps = Injector.get(context).currencyDeps()
            HostCurrencyInfoComponent.newBuilder()
                .context(context)
                .currencyCode(locator.requireService(SnsDataComponent::class.java).config().legacyHostConfig.giftCurrency())
                .currencyNameResId(deps.economyManager().currencyName)
                .build()
        }

        context.registerPluginLazy {
            SnsPluginBuilder()
                .addExtensionLazy(SnsCurrencyInitExtension.Descriptor) {
                    // Resolving the component here puts off building it until the plugin registry
                    // asks for the extension.
                    locator.requireService(HostCurrencyComponent::class.java).hostCurrencyInitExtension()
                }
                .build()
        }
    }
}
