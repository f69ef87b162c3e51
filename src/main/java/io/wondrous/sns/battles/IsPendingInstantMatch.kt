/*
 * Predicate that returns the isPendingBattleInstantMatch flag of the outgoing challenge state as
 * its result.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState

internal object IsPendingInstantMatch : (BattlesOutgoingChallengeState) -> Boolean {

    override fun invoke(it: BattlesOutgoingChallengeState): Boolean = it.isPendingBattleInstantMatch
}
