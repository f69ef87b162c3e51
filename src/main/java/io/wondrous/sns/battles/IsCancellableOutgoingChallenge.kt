/*
 * Predicate on outgoing challenge state, true only when an outgoing challenge id is set and no
 * instant match is pending.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState

internal object IsCancellableOutgoingChallenge : (BattlesOutgoingChallengeState) -> Boolean {

    /**
     * A pending instant match gives false even when a challenge id exists.
     */
    override fun invoke(it: BattlesOutgoingChallengeState): Boolean =
        !it.isPendingBattleInstantMatch && it.outgoingChallengeId != null
}
