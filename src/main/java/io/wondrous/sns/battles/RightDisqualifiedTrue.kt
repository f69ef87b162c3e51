/*
 * Returns true for every battle status message, whatever its subtype or contents.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage

internal object RightDisqualifiedTrue : Function1<BattleStatusMessage, Boolean> {
    override fun invoke(it: io.wondrous.sns.data.model.battles.BattleStatusMessage): Boolean = true
}
