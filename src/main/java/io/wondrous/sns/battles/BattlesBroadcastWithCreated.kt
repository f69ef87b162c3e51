/*
 * Joins a broadcast message and a created flag into a Pair, the shape that the two pair selectors
 * take apart again.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage

internal object BattlesBroadcastWithCreated : (BattlesBroadcastMessage, Boolean) -> Pair<BattlesBroadcastMessage, Boolean> {
    override fun invoke(
        msg: BattlesBroadcastMessage,
        created: Boolean
    ): Pair<BattlesBroadcastMessage, Boolean> {
        return Pair(msg, created)
    }
}
