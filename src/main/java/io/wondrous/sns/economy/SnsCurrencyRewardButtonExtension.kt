package io.wondrous.sns.economy

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension that gives a currency the title and action of the purchase menu's earn (reward)
 * button.
 */
interface SnsCurrencyRewardButtonExtension : SnsPluginExtension {

    object Descriptor : SnsPluginExtensionDescriptor<SnsCurrencyRewardButtonExtension>(SnsCurrencyRewardButtonExtension::class.java)

    val currencyCode: String

    val info: SnsCurrencyButtonInfo
}
