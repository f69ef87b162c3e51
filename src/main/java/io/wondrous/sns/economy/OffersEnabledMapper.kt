/*
 * Reads the offers-enabled flag from an economy config's nested purchase configuration.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.EconomyConfig

internal object  OffersEnabledMapper : (EconomyConfig) -> Boolean {

    override fun invoke(it: EconomyConfig) = it.purchaseConfig.offersConfig.isEnabled
}
