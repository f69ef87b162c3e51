/*
 * Tests a battle end message and gives true only when its reason is MAINTENANCE; every other
 * reason gives false.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleEndMessage
import io.wondrous.sns.data.model.battles.BattleEndReason

internal object BattleEndedByMaintenanceCheck : (BattleEndMessage) -> Boolean {
    override fun invoke(endMessage: BattleEndMessage) = (endMessage.reason == BattleEndReason.MAINTENANCE)
}
