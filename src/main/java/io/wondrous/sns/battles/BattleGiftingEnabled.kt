/*
 * Reads only the gifting flag from the battles config, without checking battlesEnabled.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.config.BattlesConfig

internal object BattleGiftingEnabled : (BattlesConfig) -> Boolean {
    override fun invoke(config: BattlesConfig) = config.giftingEnabled
}
