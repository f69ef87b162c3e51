/*
 * Passes through the right side's disqualification flag from a battle status message, unchanged.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage

internal object RightDisqualifiedSelector : Function1<BattleStatusMessage, Boolean> {
    override fun invoke(it: BattleStatusMessage): Boolean = it.isRightDisqualified
}
