package io.wondrous.sns.data.model.claimcode

import io.wondrous.sns.data.economy.CurrencyBalance

/**
 * The result of redeeming a code: the [awards] it gave, and whether the user had redeemed it
 * before. [balances] are the user's balances afterwards, null when the answer leaves them out
 * (the wallets then reload).
 */
data class ClaimCodeInfo(
    val awards: List<ClaimCodeAward>,
    val alreadyRedeemed: Boolean,
    val balances: List<CurrencyBalance>? = null
)
