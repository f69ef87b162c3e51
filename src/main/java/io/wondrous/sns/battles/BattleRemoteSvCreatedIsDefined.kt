/*
 * Predicate that passes a battle Option only when it holds a battle and rejects empty ones.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleRemoteSvCreatedIsDefined : (Option<SnsBattle>) -> Boolean {
    override fun invoke(battleOption: Option<SnsBattle>) = battleOption.isDefined
}
