/*
 * Reads the default currency code from an economy config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.EconomyConfig

internal object DefaultCurrencyCodeSelector : (EconomyConfig) -> String {

    override fun invoke(it: EconomyConfig) = it.defaultCurrencyCode
}
