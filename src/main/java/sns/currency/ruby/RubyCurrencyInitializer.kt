/*
 * Startup initializer for the ruby currency. It registers two lazily built Dagger components with
 * the service locator, then a lazy plugin that contributes the currency init extension. Unlike the
 * host initializer, it builds its components itself rather than waiting for one to be added.
 */
package sns.currency.ruby

import android.content.Context
import io.wondrous.sns.economy.SnsCurrencyInitExtension
import io.wondrous.sns.services.AndroidServiceLocator
import sns.currency.ruby.info.RubyCurrencyInfoComponent
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class RubyCurrencyInitializer : Initializer<Unit> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        val serviceLocator = AndroidServiceLocator.requireSnsLocator(context)

        serviceLocator.registerServiceLazy(RubyCurrencyComponent::class.java) {
            RubyCurrencyComponent.newBuilder().build()
        }

        serviceLocator.registerServiceLazy(RubyCurrencyInfoComponent::class.java) {
            RubyCurrencyInfoComponent.newBuilder()
                .context(context)
                .currencyCode(RubyCurrency.CURRENCY_CODE)
                .build()
        }

        context.registerPluginLazy {
            SnsPluginBuilder()
                .addExtensionLazy(SnsCurrencyInitExtension.Descriptor) {
                    // This lookup runs only when the extension is requested. Both services are
                    // registered earlier in create, so requireService can find the component.
                    serviceLocator.requireService(RubyCurrencyComponent::class.java).rubyCurrencyInitExtension()
                }
                .build()
        }
    }
}
