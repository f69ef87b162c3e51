/*
 * Pulls the empty-balance customization out of the recharge customization of an economy config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.EconomyConfig
import io.wondrous.sns.data.config.EmptyBalanceCustomization

internal object BalanceCustomizationSelector : (EconomyConfig) -> EmptyBalanceCustomization {

    override fun invoke(it: EconomyConfig) = it.rechargeCustomization.emptyBalanceCustomization
}
