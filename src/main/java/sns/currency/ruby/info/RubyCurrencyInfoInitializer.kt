/*
 * Registers a ruby currency plugin at app startup, but only once a RubyCurrencyInfoComponent
 * service has been added to the SNS service locator. The plugin offers the currency info dialog
 * extension and the recharge button extension. Each extension comes from a lambda that calls
 * componentProvider.get() only when the plugin builder invokes it, so registering does not touch
 * the component.
 */
package sns.currency.ruby.info

import android.content.Context
import io.wondrous.sns.economy.SnsCurrencyInfoDialogExtension
import io.wondrous.sns.economy.SnsCurrencyRechargeButtonExtension
import io.wondrous.sns.services.AndroidServiceLocator
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import androidx.startup.Initializer

class RubyCurrencyInfoInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val locator = AndroidServiceLocator.requireSnsLocator(context)
        locator.whenServiceAdded(RubyCurrencyInfoComponent::class.java) { componentProvider ->
            context.registerPluginLazy {
                SnsPluginBuilder()
                    .addExtensionLazy(SnsCurrencyInfoDialogExtension.Descriptor) {
                        componentProvider.get().rubyInfoDialogExtension()
                    }
                    .addExtensionLazy(SnsCurrencyRechargeButtonExtension.Descriptor) {
                        componentProvider.get().rubyRechargeButtonExtension()
                    }
                    .build()
            }
        }
    }

    /**
     * The empty list means App Startup does not have to run any other initializer first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
