/*
 * Combiner that ignores the Unit argument and passes the given outgoing challenge state through
 * unchanged, like KeepMatchMakingState.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState

internal object KeepOutgoingChallengeState : (Unit, BattlesOutgoingChallengeState) -> BattlesOutgoingChallengeState {

    override fun invoke(unit: Unit, state: BattlesOutgoingChallengeState): BattlesOutgoingChallengeState = state
}
