/*
 * Produces a new outgoing challenge state that ignores the battle option and keeps only the
 * pending instant match flag from the current state.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState
import io.wondrous.sns.data.model.battles.SnsBattle
import sns.option.Option

internal object OutgoingChallengeReset : (Option<SnsBattle>, BattlesOutgoingChallengeState) -> BattlesOutgoingChallengeState {
    override fun invoke(
        option: Option<SnsBattle>,
        state: BattlesOutgoingChallengeState
    ): BattlesOutgoingChallengeState {
        return BattlesOutgoingChallengeState(state.isPendingBattleInstantMatch)
    }
}
