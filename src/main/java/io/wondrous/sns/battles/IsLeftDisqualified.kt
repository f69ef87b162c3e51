/*
 * Predicate that returns the isLeftDisqualified flag straight from a BattleStatusMessage.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage

internal object IsLeftDisqualified : (BattleStatusMessage) -> Boolean {

    override fun invoke(it: BattleStatusMessage): Boolean = it.isLeftDisqualified
}
