/*
 * Predicate that keeps a BattleChallengeMessage only when its challengeId is in the given list.
 */
package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattleChallengeMessage

internal class ChallengeIdFilter(private val challengeIds: List<String>) : (BattleChallengeMessage) -> Boolean {

    /**
     * An empty list rejects every message; the lookup scans the list.
     */
    override fun invoke(message: BattleChallengeMessage): Boolean = message.challengeId in challengeIds
}
