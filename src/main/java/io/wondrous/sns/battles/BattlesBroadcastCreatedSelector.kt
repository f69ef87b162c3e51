/*
 * Selects the created flag from a broadcast message paired with that flag, usable as a predicate
 * or a mapper.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage

internal object BattlesBroadcastCreatedSelector : (Pair<BattlesBroadcastMessage, Boolean>) -> Boolean {
    override fun invoke(pair: Pair<BattlesBroadcastMessage, Boolean>): Boolean {
        val remoteSvCreated = pair.second
        return remoteSvCreated
    }
}
