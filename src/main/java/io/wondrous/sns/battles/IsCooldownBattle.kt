/*
 * Predicate on an optional battle, true only when a battle is present in COOLDOWN state.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.SnsBattle

import sns.option.Option

internal object IsCooldownBattle : (Option<SnsBattle>) -> Boolean {

    /**
     * An empty option gives null here, and null never equals COOLDOWN, so the result is false.
     */
    override fun invoke(it: Option<SnsBattle>): Boolean = it.orNull()?.state == BattleState.COOLDOWN
}
