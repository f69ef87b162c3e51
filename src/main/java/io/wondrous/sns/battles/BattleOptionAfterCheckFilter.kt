/*
 * Filters an error and battle Option pair, passing it only when a battle is present and the error
 * is not a BattleIsSameException.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.exception.battles.BattleIsSameException
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleOptionAfterCheckFilter : (Pair<Throwable, Option<SnsBattle>>) -> Boolean {
    override fun invoke(battleOptionPair: Pair<Throwable, Option<SnsBattle>>) =
        (battleOptionPair.first !is BattleIsSameException) && battleOptionPair.second.isDefined
}
