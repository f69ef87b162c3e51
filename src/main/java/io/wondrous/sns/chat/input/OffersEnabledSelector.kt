/*
 * Reads whether offers are enabled from the economy config's purchase settings.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.EconomyConfig

private object OffersEnabledSelector : (EconomyConfig) -> Boolean {
    override fun invoke(it: EconomyConfig) = it.purchaseConfig.offersConfig.isEnabled
}
