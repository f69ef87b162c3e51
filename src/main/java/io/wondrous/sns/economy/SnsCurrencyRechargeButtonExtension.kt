package io.wondrous.sns.economy

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension that gives a currency the title and action of the purchase menu's recharge
 * button.
 */
interface SnsCurrencyRechargeButtonExtension : SnsPluginExtension {

    object Descriptor : SnsPluginExtensionDescriptor<SnsCurrencyRechargeButtonExtension>(SnsCurrencyRechargeButtonExtension::class.java)

    val currencyCode: String

    val info: SnsCurrencyButtonInfo
}
