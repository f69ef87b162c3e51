package io.wondrous.sns.economy

/**
 * What a currency's button does when tapped.
 */
enum class SnsCurrencyButtonAction {
    RECHARGE,
    REWARD,
    CHALLENGES,
}
