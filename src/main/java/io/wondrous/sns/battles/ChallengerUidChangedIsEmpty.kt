/*
 * Tests a battle Option for emptiness and returns true when it holds no battle.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object ChallengerUidChangedIsEmpty : (Option<SnsBattle>) -> Boolean {
    override fun invoke(battleOption: Option<SnsBattle>) = battleOption.isEmpty
}
