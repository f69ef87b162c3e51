/*
 * Predicate that returns the rechargeDuringCooldownEnabled flag from a BattlesConfig, unchanged.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.BattlesConfig

internal object RechargeEnabled : (BattlesConfig) -> Boolean {

    override fun invoke(it: BattlesConfig): Boolean = it.rechargeDuringCooldownEnabled
}
