package io.wondrous.sns.battles

import io.wondrous.sns.battles.end.BattleEnd

/**
 * Falls back to an empty [BattleEnd] on error.
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleEndedFallback : (Throwable) -> BattleEnd {
    /**
     * Every throwable, whatever its type, maps to a BattleEnd with default fields.
     */
    override fun invoke(ignored: Throwable) = BattleEnd()
}
