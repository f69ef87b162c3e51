/*
 * Reports whether the battles config defines any battle start sound.
 */
package io.wondrous.sns

import io.wondrous.sns.data.config.BattlesConfig

internal object BattleStartSoundPresent: Function1<BattlesConfig, Boolean> {
    override fun invoke(config: BattlesConfig): Boolean =
        config.battleStartSound != null
}
