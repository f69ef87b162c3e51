package io.wondrous.sns.data.config

/**
 * The incentivized video offered to new users: when it is offered (days after registration, gift
 * price and spotlight score bounds) and its tooltip.
 */
interface IncentivizedVideoConfig {

    val enabled: Boolean

    val tooltipEnabled: Boolean

    val daysAfterReg: Int

    val giftMinPrice: Int

    val spotlightScore: Int
}
