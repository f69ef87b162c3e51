/*
 * Reads the nullable isIapEnabled flag from an economy config.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.config.EconomyConfig

internal object IapEnabledSelector : (EconomyConfig) -> Boolean? {

    override fun invoke(it: EconomyConfig) = it.isIapEnabled
}
