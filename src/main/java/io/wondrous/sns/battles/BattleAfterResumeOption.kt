/*
 * Maps a battle to an Option that keeps it only while its state is not ENDED.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option
import sns.option.toOption

internal object BattleAfterResumeOption : (SnsBattle) -> Option<SnsBattle> {
    override fun invoke(battle: SnsBattle): Option<SnsBattle> {
        return when {
            // Only the ENDED state gives an empty Option.
            battle.state != BattleState.ENDED -> battle.toOption()
            else -> Option.empty()
        }
    }
}
