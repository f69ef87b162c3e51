/*
 * Predicate that is true when the paired user id equals the user id of the battle's left streamer.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.battles.SnsBattle

internal object CurrentUserLeftUserInBattleCheck : (Pair<String, SnsBattle>) -> Boolean {
    override fun invoke(it: Pair<String, SnsBattle>) = it.first == it.second.leftStreamer.userId
}
