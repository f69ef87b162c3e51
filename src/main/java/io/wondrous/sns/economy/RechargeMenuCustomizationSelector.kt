/*
 * Reads the nullable enabled flag of the recharge menu items from an economy config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.EconomyConfig

internal object RechargeMenuCustomizationSelector : (EconomyConfig) -> Boolean? {

    override fun invoke(it: EconomyConfig) = it.rechargeCustomization.rechargeMenuItems.enabled
}
