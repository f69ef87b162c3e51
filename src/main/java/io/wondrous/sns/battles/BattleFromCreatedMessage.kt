package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleCreatedMessage
import io.wondrous.sns.data.model.battles.SnsBattle

/**
 * Simply returns the [SnsBattle] contained in a [BattleCreatedMessage] for downstream processing.
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleFromCreatedMessage : (BattleCreatedMessage) -> SnsBattle {
    /**
     * Returns the battle held by the message as is, with no further checks.
     */
    override fun invoke(broadcastMessage: BattleCreatedMessage) = broadcastMessage.battle
}
