/*
 * Wraps a battle in an Option through toOption, the same mapping that BattleSubscribeToOption
 * performs.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option
import sns.option.toOption

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleOptionAfterCheckToOption : (SnsBattle) -> Option<SnsBattle> {
    override fun invoke(battle: SnsBattle) = battle.toOption()
}
