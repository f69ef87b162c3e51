/*
 * Uses androidx.startup to register a lazily built SnsPluginRegistry with the app's service
 * locator at startup, depending on no other initializers.
 */
package sns.plugins

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator
import androidx.startup.Initializer

class SnsPluginRegistryInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        AndroidServiceLocator.requireSnsLocator(context).apply {
            registerServiceLazy(SnsPluginRegistry::class.java) { SnsPluginRegistry() }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
