/*
 * Maps the "incentivizedVideo" section to the incentivized video flag, the tooltip's settings, and
 * the spotlight score. Each getter reads one key from a freshly resolved section.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.IncentivizedVideoConfig

/**
 * Incentivized video settings read from the "incentivizedVideo" section of the config.
 */
internal class TmgIncentivizedVideoConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : IncentivizedVideoConfig {

    private val video: ConfigContainer
        get() = config.getContainer("incentivizedVideo")

    override val enabled: Boolean
        get() = video.getBoolean("enabled")

    override val tooltipEnabled: Boolean
        get() = video.getBoolean("tooltip.enabled")

    /**
     * Like the other ints here, this takes the container's own default when the key is missing.
     */
    override val daysAfterReg: Int
        get() = video.getInt("tooltip.daysAfterReg")

    override val giftMinPrice: Int
        get() = video.getInt("tooltip.giftMinPrice")

    override val spotlightScore: Int
        get() = video.getInt("spotlightScore")
}
