/*
 * Reads the battlesEnabled flag from a battles config object.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.BattlesConfig

internal object BattlesEnabledSelector : (BattlesConfig) -> Boolean {
    override fun invoke(it: BattlesConfig): Boolean {
        return it.battlesEnabled
    }
}
