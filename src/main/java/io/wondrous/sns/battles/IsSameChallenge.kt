/*
 * Two-argument predicate that matches a cancellation message against the current outgoing
 * challenge state by comparing challenge ids.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage

internal object IsSameChallenge : (BattleChallengeCancelledMessage, BattlesOutgoingChallengeState) -> Boolean {

    /**
     * Structural equality is used; when the state holds no outgoing challenge id, a message with a
     * non-null id never matches.
     */
    override fun invoke(
        msg: BattleChallengeCancelledMessage,
        state: BattlesOutgoingChallengeState
    ): Boolean = msg.challengeId == state.outgoingChallengeId
}
