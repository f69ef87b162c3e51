/*
 * Two-argument combiner that discards its Unit input and returns the outgoing challenge state it
 * receives, unchanged.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState

internal object KeepMatchMakingState : (Unit, BattlesOutgoingChallengeState) -> BattlesOutgoingChallengeState {

    override fun invoke(unit: Unit, state: BattlesOutgoingChallengeState): BattlesOutgoingChallengeState = state
}
