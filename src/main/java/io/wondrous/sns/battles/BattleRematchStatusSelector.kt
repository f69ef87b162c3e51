/*
 * Extracts the status field from a rematch message, so a stream of rematch messages can become a
 * stream of statuses.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleRematchMessage
import io.wondrous.sns.data.model.battles.BattleRematchStatus

/**
 * Uses:
 *  - [BattlesViewModel]
 */
internal object BattleRematchStatusSelector : (BattleRematchMessage) -> BattleRematchStatus {
    override fun invoke(rematchMessage: BattleRematchMessage) = rematchMessage.status
}
