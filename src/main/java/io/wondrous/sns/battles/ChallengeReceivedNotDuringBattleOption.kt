package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleChallengeMessage
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

/**
 * Ignores the challenge message and returns the given [battleOption].
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object ChallengeReceivedNotDuringBattleOption : (BattleChallengeMessage, Option<SnsBattle>) -> Option<SnsBattle> {
    /**
     * The message is never read; the option passes through unchanged, so empty stays empty.
     */
    override fun invoke(message: BattleChallengeMessage, battleOption: Option<SnsBattle>) = battleOption
}
