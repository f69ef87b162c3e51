/*
 * Maps a battle status winner message to an Option holding its winnerId, converted with toOption.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleStatusMessage
import sns.option.Option
import sns.option.toOption

internal object BattleWinnerIdMapper : (BattleStatusMessage.Winner) -> Option<String> {
    override fun invoke(it: BattleStatusMessage.Winner): Option<String> {
        return it.winnerId.toOption()
    }
}
