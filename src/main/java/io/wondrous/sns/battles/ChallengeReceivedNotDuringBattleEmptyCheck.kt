package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Returns whether [battleOption] is empty.
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object ChallengeReceivedNotDuringBattleEmptyCheck : (Option<SnsBattle>) -> Boolean {
    /**
     * True when no battle is held, meaning a challenge arrived outside a battle.
     */
    override fun invoke(battleOption: Option<SnsBattle>) = battleOption.isEmpty
}
