package io.wondrous.sns.data.config

/**
 * The wording of the recharge screen's header.
 */
enum class RechargeScreenHeaderTitle {
    REFILL,
    RECHARGE,
    RELOAD,
    PURCHASE,
    BUY
}
