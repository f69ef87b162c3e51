/*
 * Three-argument predicate that ignores its Unit input and is true only when no battle is present
 * and no outgoing challenge id is set.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.battles.challenges.BattlesOutgoingChallengeState
import io.wondrous.sns.data.model.battles.SnsBattle

import kotlin.Unit

import sns.option.Option

internal object IsBattleStartable : (Unit, Option<SnsBattle>, BattlesOutgoingChallengeState) -> Boolean {

    override fun invoke(unit: Unit, option: Option<SnsBattle>, state: BattlesOutgoingChallengeState): Boolean {
        // Either a present battle or a non-null outgoing challenge id makes the result false.
        return option.isEmpty() && state.outgoingChallengeId == null
    }
}
