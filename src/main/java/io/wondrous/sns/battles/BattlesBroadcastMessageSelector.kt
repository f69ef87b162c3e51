/*
 * Extracts the broadcast message from a message-and-created-flag pair, the counterpart of the
 * created-flag selector.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage

internal object BattlesBroadcastMessageSelector : (Pair<BattlesBroadcastMessage, Boolean>) -> BattlesBroadcastMessage {
    override fun invoke(pair: Pair<BattlesBroadcastMessage, Boolean>): BattlesBroadcastMessage {
        return pair.first
    }
}
