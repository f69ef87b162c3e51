package io.wondrous.sns.battles

import io.wondrous.sns.data.config.BattlesConfig

/**
 * Whether battles enabled and [BattlesConfig.displayChallengersList] is true. Used in [BattlesViewModel].
 */
internal object BattleChallengeMessageEnabled : (BattlesConfig) -> Boolean {
    /**
     * Both flags must be true, so battlesEnabled false hides the challengers list.
     */
    override fun invoke(config: BattlesConfig) = config.battlesEnabled && config.displayChallengersList
}
