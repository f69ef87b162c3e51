package io.wondrous.sns.match.data

import io.wondrous.sns.data.economy.CurrencyBalance

/**
 * A boost was bought: the viewer's currency balances after paying for it.
 */
data class MatchBoostPurchaseResult(
    val balances: List<CurrencyBalance>
)
