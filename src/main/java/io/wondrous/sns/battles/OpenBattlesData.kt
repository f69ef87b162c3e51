/*
 * Holds open-battle state as a value-compared data class, with a nullable outgoing challenge id.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleChallengeMessage

data class OpenBattlesData(
    val isInBattle: Boolean,
    val challenges: List<BattleChallengeMessage>,
    val isPendingBattleInstantMatch: Boolean,
    val outgoingChallengeId: String?
)
