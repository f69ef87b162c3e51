/*
 * Predicate over BattleStatusMessage that accepts every message, so filtering with it lets all
 * through.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage

internal object AlwaysTrueStatusMessage : (BattleStatusMessage) -> Boolean {

    override fun invoke(it: BattleStatusMessage): Boolean = true
}
