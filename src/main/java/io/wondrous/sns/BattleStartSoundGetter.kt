/*
 * Reads the configured battle start sound, which is null when none is set.
 */
package io.wondrous.sns

import io.wondrous.sns.data.config.BattlesConfig

internal object BattleStartSoundGetter: Function1<BattlesConfig, String?> {
    override fun invoke(config: BattlesConfig): String? =
        config.battleStartSound
}
