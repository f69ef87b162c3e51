package io.wondrous.sns.battles

import io.wondrous.sns.data.exception.battles.BattleIsSameException
import io.wondrous.sns.data.exception.battles.BattleNotAvailableException

/**
 * Returns true unless the error is a [BattleNotAvailableException] or a [BattleIsSameException].
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleFetchForBroadcastErrorCheck : (Throwable) -> Boolean {
    /**
     * Every other throwable gives true, so only these two exception types are filtered out.
     */
    override fun invoke(throwable: Throwable) =
        throwable !is BattleNotAvailableException && throwable !is BattleIsSameException
}
