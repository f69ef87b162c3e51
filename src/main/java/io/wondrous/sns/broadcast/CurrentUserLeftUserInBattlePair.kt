/*
 * Joins a user id and a battle into the Pair<String, SnsBattle> shape that
 * CurrentUserLeftUserInBattleCheck takes, with the id first.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.battles.SnsBattle

internal object CurrentUserLeftUserInBattlePair : (String, SnsBattle) -> Pair<String, SnsBattle> {
    override fun invoke(userId: String, battle: SnsBattle) = userId to battle
}
