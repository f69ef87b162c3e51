package io.wondrous.sns.economy

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension that gives a currency its own info dialog.
 */
interface SnsCurrencyInfoDialogExtension : SnsPluginExtension {

    object Descriptor : SnsPluginExtensionDescriptor<SnsCurrencyInfoDialogExtension>(SnsCurrencyInfoDialogExtension::class.java)

    val currencyCode: String

    val info: SnsCurrencyDialogInfo
}
