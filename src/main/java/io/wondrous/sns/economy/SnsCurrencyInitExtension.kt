package io.wondrous.sns.economy

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension that registers a currency with the economy.
 */
interface SnsCurrencyInitExtension : SnsPluginExtension {

    object Descriptor : SnsPluginExtensionDescriptor<SnsCurrencyInitExtension>(SnsCurrencyInitExtension::class.java)

    fun init(registry: SnsEconomyRegistry)
}
