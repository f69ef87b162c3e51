/*
 * Joins an error and a battle Option into a Pair, the input shape that
 * BattleOptionAfterCheckFilter and BattleOptionAfterCheckEmpty take.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleOptionAfterCheckPair : (Throwable, Option<SnsBattle>) -> Pair<Throwable, Option<SnsBattle>> {
    override fun invoke(err: Throwable, battleOption: Option<SnsBattle>) = err to battleOption
}
