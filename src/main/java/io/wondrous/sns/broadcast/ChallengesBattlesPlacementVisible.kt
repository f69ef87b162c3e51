/*
 * Makes the challenges battles placement visible only when challenges are enabled and the battles
 * placement flag is set.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.ChallengesConfig

internal object ChallengesBattlesPlacementVisible : (ChallengesConfig) -> Boolean? {
    override fun invoke(config: ChallengesConfig): Boolean? = config.enabled && config.battlesPlacementEnabled
}
