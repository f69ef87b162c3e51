package io.wondrous.sns.data.config

/**
 * The economy: gifts, in-app purchases, cash out, the currency balances are kept in, and how the
 * recharge menu looks.
 */
interface EconomyConfig {

    val isGiftsEnabled: Boolean

    val isFreeGiftsEnabled: Boolean

    val isIapEnabled: Boolean

    val isCashoutEnabled: Boolean

    /**
     * The code of the currency gifts are bought with.
     */
    val defaultCurrencyCode: String

    /**
     * Whether the balance is fetched again each time it is shown.
     */
    val invalidateBalanceOnDisplay: Boolean

    /**
     * Whether the client keeps the balance from its own transactions instead of waiting for the
     * server's.
     */
    val isBalanceDeterminedByClient: Boolean

    val topFansShowInLiveStreamEnded: Boolean

    val purchaseConfig: PurchaseConfig

    val rechargeCustomization: RechargeCustomization

    val rechargeScreenHeaderTitle: RechargeScreenHeaderTitle

    /**
     * Whether product values in the recharge menu are formatted with grouping commas.
     */
    val isFormatProductValueEnabled: Boolean
}
