package io.wondrous.sns.battles

import io.wondrous.sns.data.config.BattlesConfig

/**
 * Whether battles + animated gifts icons are enabled.
 */
internal object AnimatedBattlesGiftsIconsEnabled : (BattlesConfig) -> Boolean {
    /**
     * Both flags must be true, so battlesEnabled false overrides the icons flag.
     */
    override fun invoke(config: BattlesConfig) = config.battlesEnabled && config.animatedGiftsIconsEnabled
}
